// Stand-in for PlayerList.
package net.minecraft.server.management;

import java.util.*;
import net.minecraft.entity.player.EntityPlayerMP;

public class PlayerList {
	List<EntityPlayerMP> players = new ArrayList<>();
	public List<EntityPlayerMP> func_181057_v() { return players; }
	public EntityPlayerMP func_152612_a(String n) { return players.stream().filter(p -> p.func_70005_c_().equalsIgnoreCase(n)).findFirst().orElse(null); }
	/**
	 * Skips the server log the game also writes.
	 */
	public void func_148539_a(net.minecraft.util.text.ITextComponent c) { players.forEach(p -> p.func_145747_a(c)); }
}
