// Stand-in for MinecraftServer and PlayerList.
package net.minecraft.server;

import java.util.*;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.WorldServer;

public class MinecraftServer {
	PlayerList playerList = new PlayerList();
	Map<Integer, WorldServer> worlds = new HashMap<>();
	public MinecraftServer(long seed, int... dims) { for (int d : dims) worlds.put(d, new WorldServer(this, seed)); }
	public PlayerList func_184103_al() { return playerList; }
	public WorldServer func_71218_a(int d) { return worlds.get(d); }

	public static class PlayerList {
		List<EntityPlayerMP> players = new ArrayList<>();
		public List<EntityPlayerMP> func_181057_v() { return players; }
		public EntityPlayerMP func_152612_a(String n) { return players.stream().filter(p -> p.func_70005_c_().equalsIgnoreCase(n)).findFirst().orElse(null); }
		public void func_148539_a(net.minecraft.util.text.ITextComponent c) { players.forEach(p -> p.func_145747_a(c)); }
	}
}
