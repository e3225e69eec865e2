// Stand-in for EntityLivingBase.
package net.minecraft.entity;

import java.util.Random;
import net.minecraft.item.ItemStack;
import net.minecraft.util.*;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public abstract class EntityLivingBase extends Entity {
	Random rand = new Random();
	protected float maxHealth = 20.0F;
	float health = maxHealth;
	public EntityLivingBase(net.minecraft.world.World w) { super(w); }
	public float func_110143_aJ() { return health; }
	public float func_110138_aP() { return maxHealth; }
	public void func_70606_j(float h) { this.health = Math.max(0.0F, Math.min(h, maxHealth)); }
	public void func_70691_i(float a) { if (health > 0.0F) func_70606_j(health + a); }
	public boolean func_70089_S() { return health > 0.0F; }
	public Random func_70681_au() { return rand; }
	/**
	 * Holds nothing here, unlike the game.
	 */
	public ItemStack func_184586_b(EnumHand h) { return ItemStack.field_190927_a; }
	public ItemStack func_184614_ca() { return func_184586_b(EnumHand.MAIN_HAND); }

	/**
	 * No armour, potions or hurt cooldown apply; the event's amount comes straight off health.
	 */
	public boolean func_70097_a(DamageSource source, float amount) {
		if (field_70170_p.field_72995_K || health <= 0.0F) return false;
		LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
		net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
		if (event.getAmount() > 0.0F) func_70606_j(health - event.getAmount());
		return event.getAmount() > 0.0F;
	}
}
