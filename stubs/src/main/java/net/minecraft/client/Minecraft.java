// Stand-in for Minecraft, the client.
package net.minecraft.client;

import net.minecraft.client.gui.*;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class Minecraft {
	public static Minecraft instance = new Minecraft();
	public final FontRenderer field_71466_p = new FontRenderer();
	public World field_71441_e;
	public EntityPlayer field_71439_g;
	public GuiScreen field_71462_r;
	public static Minecraft func_71410_x() { return instance; }
	/**
	 * A fresh manager on every call, where the game keeps one.
	 */
	public TextureManager func_110434_K() { return new TextureManager(); }
	public void func_152344_a(Runnable t) { t.run(); }

	// A 1920x1200 window at GUI scale 4.
	public void func_147108_a(GuiScreen screen) { field_71462_r = screen; if (screen != null) screen.func_146280_a(this, 480, 300); }
}
