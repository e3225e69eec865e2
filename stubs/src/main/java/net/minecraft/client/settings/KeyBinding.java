// Stand-in for KeyBinding.
package net.minecraft.client.settings;

public class KeyBinding {
	String description;
	public int pressTime;
	/**
	 * Ignores the key code and category.
	 */
	public KeyBinding(String d, int k, String c) { this.description = d; }
	public String func_151464_g() { return description; }
	public boolean func_151468_f() { return pressTime > 0 && pressTime-- > 0; }
}
