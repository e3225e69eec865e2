// Stand-in for EntityPlayerMP: keeps its chat lines.
package net.minecraft.entity.player;

import java.util.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {
	public final List<String> chat = new ArrayList<>();
	public final MinecraftServer field_71133_b;
	public EntityPlayerMP(MinecraftServer s, WorldServer w, String n) { super(w, n); field_71133_b = s; }
	public WorldServer func_71121_q() { return (WorldServer) field_70170_p; }
	/**
	 * Messages are kept here as plain text, unlike Minecraft, which sends them to the client.
	 */
	public void func_145747_a(net.minecraft.util.text.ITextComponent c) { chat.add(c.func_150260_c()); }
}
