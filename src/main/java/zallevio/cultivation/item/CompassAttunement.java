/*
 * Decides whether a vein compass reading may proceed: the player must be awakened, and a
 * per-player cooldown is kept in CultivationData under COOLDOWN. It also provides the needle value
 * that the item model reads from target tags on the stack's NBT.
 */
package zallevio.cultivation.item;

import javax.annotation.Nullable;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import zallevio.cultivation.capability.CultivationCapabilities;
import zallevio.cultivation.core.CultivationData;
import zallevio.cultivation.util.CultivationMessages;

public final class CompassAttunement {
    static final String COOLDOWN = "vein_compass";
    // Five seconds between two readings of a vein.
    private static final long READING_TICKS = 100L;

    private CompassAttunement() {}

    /**
     * Arms the cooldown only when it returns true, so a refused use leaves the timer as it was.
     */
    public static boolean activate(EntityPlayerMP player, ItemStack stack) {
        CultivationData data = CultivationCapabilities.data(player);
        if (!data.isAwakened()) {
            CultivationMessages.send(player, "message.zallevio_cultivation.compass.dormant");
            return false;
        }
        long now = player.field_70170_p.func_82737_E();
        if (data.getCooldown(COOLDOWN) > now) {
            CultivationMessages.send(player, "message.zallevio_cultivation.compass.cooldown",
                    (data.getCooldown(COOLDOWN) - now + 19L) / 20L);
            return false;
        }
        data.setCooldown(COOLDOWN, now + READING_TICKS);
        return true;
    }

    /** The "needle" model property: the turn (0..1) to the stored target, measured as the vanilla compass does. */
    public static float needle(ItemStack stack, @Nullable World world, @Nullable EntityLivingBase entity) {
        NBTTagCompound tag = stack.func_77978_p();
        // Returns 0 with no holder entity, no tag, a target not marked valid, or a target in
        // another dimension.
        if (entity == null || tag == null || !tag.func_74767_n("CompassTargetValid")
                || tag.func_74762_e("CompassTargetDimension") != entity.field_71093_bK) {
            return 0.0F;
        }
        // The 0.5 offsets aim at the block's centre. Dividing atan2 by 2π expresses the bearing as
        // a fraction of a full turn.
        double toTarget = Math.atan2(tag.func_74762_e("CompassTargetZ") + 0.5D - entity.field_70161_v,
                tag.func_74762_e("CompassTargetX") + 0.5D - entity.field_70165_t) / (Math.PI * 2.0D);
        double turn = 0.5D - (entity.field_70177_z / 360.0D - 0.25D - toTarget);
        // Subtracting the floor wraps the value into [0, 1): 1.25 becomes 0.25 and -0.1 becomes
        // 0.9.
        return (float) (turn - Math.floor(turn));
    }
}
