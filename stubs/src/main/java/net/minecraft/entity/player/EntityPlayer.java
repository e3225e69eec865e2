// Stand-in for EntityPlayer, PlayerCapabilities and InventoryPlayer.
package net.minecraft.entity.player;

import java.util.*;
import net.minecraft.item.*;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.*;

public abstract class EntityPlayer extends net.minecraft.entity.EntityLivingBase {
	String name;
	public final PlayerCapabilities field_71075_bZ = new PlayerCapabilities();
	public InventoryPlayer field_71071_by = new InventoryPlayer();

	public EntityPlayer(net.minecraft.world.World world, String name) {
		super(world);
		this.name = name;
		entityUniqueID = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	public String func_70005_c_() { return name; }
	public void func_146105_b(net.minecraft.util.text.ITextComponent c, boolean a) { func_145747_a(c); }
	public ItemStack func_184586_b(EnumHand h) { return h == EnumHand.MAIN_HAND ? field_71071_by.field_70462_a.get(field_71071_by.field_70461_c) : ItemStack.field_190927_a; }
	public boolean func_70097_a(DamageSource s, float a) { return !field_71075_bZ.field_75102_a && super.func_70097_a(s, a); }

	public static class PlayerCapabilities {
		public boolean field_75102_a, field_75098_d;
	}

	public static class InventoryPlayer {
		public final List<ItemStack> field_70462_a = new ArrayList<>(Collections.nCopies(36, ItemStack.field_190927_a));
		public int field_70461_c;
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
}
