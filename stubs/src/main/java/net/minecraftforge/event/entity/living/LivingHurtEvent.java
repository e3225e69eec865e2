// Stand-in for LivingHurtEvent.
package net.minecraftforge.event.entity.living;

import net.minecraft.util.DamageSource;

public class LivingHurtEvent extends net.minecraftforge.fml.common.eventhandler.Event {
	DamageSource source;
	float amount;
	/**
	 * Drops the entity, which Forge's event keeps.
	 */
	public LivingHurtEvent(net.minecraft.entity.EntityLivingBase e, DamageSource s, float a) { this.source = s; this.amount = a; }
	public DamageSource getSource() { return source; }
	public float getAmount() { return amount; }
	public void setAmount(float a) { this.amount = a; }
}
