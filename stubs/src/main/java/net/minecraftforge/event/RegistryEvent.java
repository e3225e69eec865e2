// Stand-in for RegistryEvent (posted for items only).
package net.minecraftforge.event;

import net.minecraftforge.registries.IForgeRegistry;

public class RegistryEvent extends net.minecraftforge.fml.common.eventhandler.Event {
	public static class Register<T> extends RegistryEvent {
		IForgeRegistry<T> registry;
		public Register(IForgeRegistry<T> r) { registry = r; }
		public IForgeRegistry<T> getRegistry() { return registry; }
	}
}
