package zallevio.cultivation.gameplay;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;

import zallevio.cultivation.core.Physique;
import zallevio.cultivation.network.CultivationNetwork;
import zallevio.cultivation.network.EffectMessage;

public final class CultivationEffects {
    private CultivationEffects() {}

    /** Mode 0 is an advance, 1 a failure, 2 an immortal advance; intensity scales the count. */
    public static void send(EntityPlayerMP player, int mode, float intensity) {
        CultivationNetwork.CHANNEL.sendTo(new EffectMessage(player.func_145782_y(), mode, null, intensity), player);
    }

    /**
     * Shows the physique's particles at the target, or at the player when target is null. kind
     * (0 acquired, 1 evolved, 10 breakthrough) tells the callers apart; the client draws them alike.
     */
    public static void sendPhysique(EntityPlayerMP player, Physique physique, int kind, float intensity, @Nullable Entity target) {
        Entity at = target == null ? player : target;
        CultivationNetwork.CHANNEL.sendTo(new EffectMessage(at.func_145782_y(), 0, physique, intensity), player);
    }
}
