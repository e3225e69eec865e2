// Stand-in for CapabilityManager: fills the host's @CapabilityInject fields.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.Callable;

public enum CapabilityManager {
	INSTANCE;

	public final List<Field> injections = new ArrayList<>();

	/**
	 * Storage and factory are ignored, unlike Forge, which keeps them and rejects a second
	 * registration of the type.
	 */
	public <T> void register(Class<T> type, Capability.IStorage<T> storage, Callable<? extends T> factory) {
		Capability<T> cap = new Capability<>();
		try {
			for (Field f : injections) if (f.getAnnotation(CapabilityInject.class).value() == type) f.set(null, cap);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
