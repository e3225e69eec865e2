// Stand-in for DamageSource.
package net.minecraft.util;

import net.minecraft.entity.Entity;

public class DamageSource {
	public static final DamageSource field_180137_b = new DamageSource(null);
	Entity source;
	DamageSource(Entity s) { this.source = s; }
	/**
	 * Carries no damage type name.
	 */
	public static DamageSource func_76365_a(net.minecraft.entity.player.EntityPlayer p) { return new DamageSource(p); }
	public Entity func_76346_g() { return source; }
}
