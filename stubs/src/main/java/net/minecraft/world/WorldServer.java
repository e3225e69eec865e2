// Stand-in for WorldServer.
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;

/**
 * Runs each given task at once on the calling thread, where the game may queue it for the server
 * thread.
 */
public class WorldServer extends World {
	MinecraftServer server;
	public WorldServer(MinecraftServer s, long se) { super(null); this.server = s; this.seed = se; }
	public MinecraftServer func_73046_m() { return server; }
	public void func_152344_a(Runnable task) { task.run(); } // one thread here
}
