// Stand-in for ItemSword.
package net.minecraft.item;

public class ItemSword extends Item {
	public final float attackDamage;
	public ItemSword(Item.ToolMaterial m) { attackDamage = 3.0F + new float[] {0, 1, 2, 3, 0}[m.ordinal()]; }
}
