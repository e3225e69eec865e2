// Stand-in for IForgeRegistry.
package net.minecraftforge.registries;

/**
 * Registry interface whose registerAll passes each value to register, in order.
 */
public interface IForgeRegistry<V> {
	void register(V v);
	@SuppressWarnings("unchecked")
	default void registerAll(V... values) { for (V v : values) register(v); }
}
