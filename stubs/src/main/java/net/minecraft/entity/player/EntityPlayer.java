// Stand-in for EntityPlayer.
package net.minecraft.entity.player;

import java.util.*;
import net.minecraft.item.*;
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
	/**
	 * Action-bar messages land in chat as well.
	 */
	public void func_146105_b(net.minecraft.util.text.ITextComponent c, boolean a) { func_145747_a(c); }
	/**
	 * The off hand is always empty here, unlike the game.
	 */
	public ItemStack func_184586_b(EnumHand h) { return h == EnumHand.MAIN_HAND ? field_71071_by.field_70462_a.get(field_71071_by.field_70461_c) : ItemStack.field_190927_a; }
	public boolean func_70097_a(DamageSource s, float a) { return !field_71075_bZ.field_75102_a && super.func_70097_a(s, a); }
}
