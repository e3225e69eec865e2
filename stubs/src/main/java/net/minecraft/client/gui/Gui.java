// Stand-in for Gui.
package net.minecraft.client.gui;

public class Gui {
	public static void func_73734_a(int left, int top, int right, int bottom, int color) {}
	public static void func_146110_a(int x, int y, float u, float v, int width, int height, float texWidth, float texHeight) {}
	public void func_73732_a(FontRenderer font, String text, int x, int y, int color) { font.func_78276_b(text, x - font.func_78256_a(text) / 2, y, color); }
}
