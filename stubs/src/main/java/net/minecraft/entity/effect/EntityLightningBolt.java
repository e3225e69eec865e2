// Stand-in for EntityLightningBolt: only recorded.
package net.minecraft.entity.effect;

public class EntityLightningBolt extends net.minecraft.entity.Entity {
	boolean effectOnly;
	public EntityLightningBolt(net.minecraft.world.World w, double x, double y, double z, boolean e) { super(w); func_70634_a(x, y, z); this.effectOnly = e; }
	/**
	 * Named by kind, unlike the game.
	 */
	public String func_70005_c_() { return effectOnly ? "LIGHTNING_EFFECT" : "LIGHTNING"; }
}
