// Stand-in for RegistryEvent (posted for items only) and IForgeRegistry.
package net.minecraftforge.event;

public class RegistryEvent extends net.minecraftforge.common.MinecraftForge.Event {
	public static class Register<T> extends RegistryEvent {
		IForgeRegistry<T> registry;
		public Register(IForgeRegistry<T> r) { registry = r; }
		public IForgeRegistry<T> getRegistry() { return registry; }
	}

	public interface IForgeRegistry<V> {
		void register(V v);
		@SuppressWarnings("unchecked")
		default void registerAll(V... values) { for (V v : values) register(v); }
	}
}
