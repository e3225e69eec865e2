// Stand-in for NetworkRegistry.
package net.minecraftforge.fml.common.network;

import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public enum NetworkRegistry {
	INSTANCE;

	/**
	 * Ignores the name, under which Forge registers a channel.
	 */
	public SimpleNetworkWrapper newSimpleChannel(String name) { return new SimpleNetworkWrapper(); }

	public static class TargetPoint {
		public final double x, y, z, range;
		public final int dimension;
		public TargetPoint(int d, double x, double y, double z, double r) { this.x = x; this.y = y; this.z = z; this.range = r; this.dimension = d; }
	}
}
