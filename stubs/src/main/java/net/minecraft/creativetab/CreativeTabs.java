// Stand-in for CreativeTabs.
package net.minecraft.creativetab;

public abstract class CreativeTabs {
	/**
	 * Keeps no label and registers no tab.
	 */
	public CreativeTabs(String l) {}
	public abstract net.minecraft.item.ItemStack func_78016_d();
}
