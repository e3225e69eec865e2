// Stand-in for InventoryPlayer.
package net.minecraft.entity.player;

import java.util.*;
import net.minecraft.item.*;
import net.minecraft.nbt.NBTTagCompound;

public class InventoryPlayer {
	public final List<ItemStack> field_70462_a = new ArrayList<>(Collections.nCopies(36, ItemStack.field_190927_a));
	public int field_70461_c;
	/**
	 * Searches the 36 main slots only and compares the item alone.
	 */
	public boolean func_70431_c(ItemStack st) { return field_70462_a.stream().anyMatch(s -> !s.func_190926_b() && s.func_77973_b() == st.func_77973_b()); }

	// count 0 only counts; any metadata matches.
	public int func_174925_a(Item item, int metadata, int count, NBTTagCompound nbt) {
		int found = 0;
		for (ItemStack s : field_70462_a) {
			if (s.func_190926_b() || item != null && s.func_77973_b() != item || nbt != null && !nbt.equals(s.func_77978_p()) || count > 0 && found >= count) continue;
			int take = count <= 0 ? s.func_190916_E() : Math.min(count - found, s.func_190916_E());
			found += take;
			if (count > 0) s.func_190918_g(take);
		}
		return found;
	}
}
