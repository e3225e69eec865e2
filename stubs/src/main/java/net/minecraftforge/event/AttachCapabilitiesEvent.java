// Stand-in for AttachCapabilitiesEvent, posted for entities only.
package net.minecraftforge.event;

import java.util.*;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability.ICapabilityProvider;

public class AttachCapabilitiesEvent<T> extends net.minecraftforge.common.MinecraftForge.Event {
	T obj;
	public final Map<ResourceLocation, ICapabilityProvider> caps = new LinkedHashMap<>();
	public AttachCapabilitiesEvent(T o) { this.obj = o; }
	public T getObject() { return obj; }
	public void addCapability(ResourceLocation k, ICapabilityProvider c) { caps.put(k, c); }
}
