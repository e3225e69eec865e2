// Stand-in for AttachCapabilitiesEvent, posted for entities only.
package net.minecraftforge.event;

import java.util.*;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class AttachCapabilitiesEvent<T> extends net.minecraftforge.fml.common.eventhandler.Event {
	T obj;
	public final Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();
	public AttachCapabilitiesEvent(T o) { this.obj = o; }
	public T getObject() { return obj; }
	/**
	 * A duplicate key overwrites here; Forge throws instead.
	 */
	public void addCapability(ResourceLocation k, ICapabilityProvider c) { caps.put(k, c); }
}
