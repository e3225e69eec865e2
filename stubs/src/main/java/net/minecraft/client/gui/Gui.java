// Stand-in for Gui; an image is recorded among the drawn strings as its texture region and drawn size.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class Gui {
	public static void func_73734_a(int left, int top, int right, int bottom, int color) {}
	public static void func_152125_a(int x, int y, float u, float v, int uWidth, int vHeight, int width, int height, float tileWidth, float tileHeight) {
		Minecraft.func_71410_x().field_71466_p.drawn.add("[image " + (int) u + "," + (int) v + " " + uWidth + "x" + vHeight + " -> " + width + "x" + height + "]");
	}
	public void func_73732_a(FontRenderer font, String text, int x, int y, int color) { font.func_78276_b(text, x - font.func_78256_a(text) / 2, y, color); }
}
