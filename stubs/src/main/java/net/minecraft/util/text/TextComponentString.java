// Stand-in for TextComponentString.
package net.minecraft.util.text;

public class TextComponentString implements ITextComponent {
	String text;
	public TextComponentString(String t) { this.text = t; }
	public String func_150260_c() { return text; }
}
