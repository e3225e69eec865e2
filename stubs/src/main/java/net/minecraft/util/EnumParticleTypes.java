// Stand-in for EnumParticleTypes.
package net.minecraft.util;

/**
 * Ordinals here differ from Minecraft, which lists many more types.
 */
public enum EnumParticleTypes { FLAME, PORTAL, END_ROD, SPELL_WITCH, CRIT_MAGIC, VILLAGER_HAPPY, ENCHANTMENT_TABLE, CLOUD, FIREWORKS_SPARK, SMOKE_NORMAL }
