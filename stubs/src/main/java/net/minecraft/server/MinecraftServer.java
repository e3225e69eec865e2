// Stand-in for MinecraftServer.
package net.minecraft.server;

import java.util.*;
import net.minecraft.server.management.PlayerList;
import net.minecraft.world.WorldServer;

public class MinecraftServer {
	PlayerList playerList = new PlayerList();
	Map<Integer, WorldServer> worlds = new HashMap<>();
	public MinecraftServer(long seed, int... dims) { for (int d : dims) worlds.put(d, new WorldServer(this, seed)); }
	public PlayerList func_184103_al() { return playerList; }
	/**
	 * Unknown dimensions give null; Forge would load them.
	 */
	public WorldServer func_71218_a(int d) { return worlds.get(d); }
}
