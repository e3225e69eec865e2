// Stand-in for GuiScreen; keeps the tooltip lines it draws.
package net.minecraft.client.gui;

import java.io.*;
import java.util.*;
import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {
	public final List<String> tooltip = new ArrayList<>();
	public Minecraft field_146297_k;
	public int field_146294_l, field_146295_m;
	protected List<GuiButton> field_146292_n = new ArrayList<>();
	protected FontRenderer field_146289_q;

	public void func_146280_a(Minecraft mc, int width, int height) {
		field_146297_k = mc;
		field_146289_q = mc.field_71466_p;
		field_146294_l = width;
		field_146295_m = height;
		field_146292_n.clear();
		func_73866_w_();
	}

	public void func_73866_w_() {}
	public boolean func_73868_f() { return true; }
	/**
	 * Draws no background.
	 */
	public void func_146276_q_() {}
	protected void func_146284_a(GuiButton button) throws IOException {}
	/**
	 * Only records the lines, where the game draws them as a tooltip.
	 */
	public void func_146283_a(List<String> textLines, int x, int y) { tooltip.addAll(textLines); }
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) { new ArrayList<>(field_146292_n).forEach(b -> b.func_191745_a(field_146297_k, mouseX, mouseY, partialTicks)); }

	// The host's mouse click.
	public void click(int id) {
		GuiButton b = field_146292_n.stream().filter(x -> x.field_146127_k == id).findFirst().orElseThrow(() -> new IllegalArgumentException("No button " + id));
		try {
			if (b.field_146124_l && b.field_146125_m) func_146284_a(b);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
