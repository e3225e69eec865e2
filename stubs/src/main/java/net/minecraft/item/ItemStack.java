// Stand-in for ItemStack.
package net.minecraft.item;

import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack {
	static final Item AIR = new Item().setRegistryName("minecraft", "air");
	public static final ItemStack field_190927_a = new ItemStack(null);
	Item item;
	int count = 1;
	NBTTagCompound tag;
	public ItemStack(Item i) { this.item = i; }
	public Item func_77973_b() { return func_190926_b() ? AIR : item; }
	public int func_190916_E() { return func_190926_b() ? 0 : count; }
	public void func_190918_g(int q) { count -= q; }
	/**
	 * A stack of the air item is not empty here, unlike Minecraft.
	 */
	public boolean func_190926_b() { return item == null || count <= 0; }
	public NBTTagCompound func_77978_p() { return tag; }
	public void func_77982_d(NBTTagCompound t) { this.tag = t; }
}
