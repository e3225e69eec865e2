// Stand-in for the client I18n.
package net.minecraft.client.resources;

public class I18n {
	public static String func_135052_a(String k, Object... p) { return net.minecraft.util.text.translation.I18n.func_74837_a(k, p); }
}
