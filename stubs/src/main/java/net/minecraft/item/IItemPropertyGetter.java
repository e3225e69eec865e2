// Stand-in for IItemPropertyGetter.
package net.minecraft.item;

import net.minecraft.world.World;

public interface IItemPropertyGetter {
	float func_185085_a(ItemStack stack, World world, net.minecraft.entity.EntityLivingBase entity);
}
