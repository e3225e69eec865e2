// Stand-in for TextComponentTranslation; a missing argument is "".
package net.minecraft.util.text;

public class TextComponentTranslation implements ITextComponent {
	String key;
	Object[] args;
	public TextComponentTranslation(String k, Object... a) { this.key = k; this.args = a; }

	public String func_150260_c() {
		Object[] a = new Object[args.length + 9];
		for (int i = 0; i < a.length; i++) a[i] = i >= args.length ? "" : args[i] instanceof ITextComponent ? ((ITextComponent) args[i]).func_150260_c() : args[i];
		// Full String.format applies; the game supports only %s.
		return net.minecraft.util.text.translation.I18n.func_74837_a(key, a);
	}
}
