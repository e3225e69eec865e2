// Stand-in for Item, with Forge's registry name.
package net.minecraft.item;

import java.util.List;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.*;
import net.minecraft.world.World;

public class Item {
	ResourceLocation registryName;
	String unlocalizedName = "";
	public enum ToolMaterial { WOOD, STONE, IRON, DIAMOND, GOLD }
	public final Item setRegistryName(String modid, String name) { registryName = new ResourceLocation(modid, name); return this; }
	public final ResourceLocation getRegistryName() { return registryName; }
	public Item func_77655_b(String name) { unlocalizedName = name; return this; }
	/**
	 * Drops the tab, which the game keeps.
	 */
	public Item func_77637_a(CreativeTabs tab) { return this; }
	/**
	 * Max damage is not kept.
	 */
	public Item func_77656_e(int damage) { return this; }
	/**
	 * Discards the getter, which the game stores.
	 */
	public final void func_185043_a(ResourceLocation key, IItemPropertyGetter getter) {}
	public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) { return new ActionResult<>(EnumActionResult.PASS, player.func_184586_b(hand)); }
	public void func_77624_a(ItemStack stack, World world, List<String> tooltip, net.minecraft.client.util.ITooltipFlag flag) {}
	public String func_77653_i(ItemStack stack) { return net.minecraft.util.text.translation.I18n.func_74838_a("item." + unlocalizedName + ".name").trim(); }
	public boolean func_77636_d(ItemStack stack) { return false; }
	public void func_77622_d(ItemStack stack, World world, EntityPlayer player) {}
	public void func_77663_a(ItemStack stack, World world, net.minecraft.entity.Entity entity, int slot, boolean selected) {}
	public ItemStack func_190903_i() { return new ItemStack(this); }
}
