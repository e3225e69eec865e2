// Stand-in for FontRenderer: 6-pixel glyphs, colour codes take no room; keeps each drawn string.
package net.minecraft.client.gui;

import java.util.*;

public class FontRenderer {
	public final List<String> drawn = new ArrayList<>();
	public int func_78276_b(String text, int x, int y, int color) { drawn.add(text); return x + func_78256_a(text); }
	public int func_78256_a(String text) { return text.replaceAll("\u00a7.", "").length() * 6; }

	public String func_78269_a(String text, int width) {
		int end = 0;
		while (end < text.length() && func_78256_a(text.substring(0, end + 1)) <= width) end++;
		return text.substring(0, end);
	}

	// Breaks at the last space that fits, else inside the word; colour codes carry over.
	public List<String> func_78271_c(String text, int wrapWidth) {
		List<String> lines = new ArrayList<>();
		int w = Math.max(wrapWidth, 6);
		for (String rest : text.split("\n", -1)) {
			while (func_78256_a(rest) > w) {
				String fit = func_78269_a(rest, w);
				int cut = fit.lastIndexOf(' ') > 0 ? fit.lastIndexOf(' ') : fit.length();
				lines.add(rest.substring(0, cut));
				String codes = rest.substring(0, cut).replaceAll(".*(\u00a7[0-9a-fr])", "$1").replaceAll("[^\u00a7]*(\u00a7.)?", "$1");
				rest = codes.replace("\u00a7r", "") + rest.substring(cut).replaceFirst("^ ", "");
			}
			lines.add(rest);
		}
		return lines;
	}
}
