package zallevio.cultivation.gameplay;

import net.minecraft.entity.player.EntityPlayerMP;

import zallevio.cultivation.core.CultivationData;
import zallevio.cultivation.core.CultivationRules;
import zallevio.cultivation.core.PhysiqueRuntimeRules;
import zallevio.cultivation.network.CultivationNetwork;
import zallevio.cultivation.world.AuraSample;
import zallevio.cultivation.world.SpiritVeinManager;

/**
 * Meditation in the server player tick: every meditated tick is counted, and every 20th one (a
 * second) turns the aura into cultivation, qi or immortal power, and physique resource.
 */
public final class Meditation {
    private Meditation() {}

    public static void tick(EntityPlayerMP player, CultivationData data) {
        if (!data.isMeditating() || !data.isAwakened()) return;
        data.setMeditationTicks(data.getMeditationTicks() + 1);
        if (data.getMeditationTicks() % 20 != 0) return;
        AuraSample aura = SpiritVeinManager.sample(player.func_71121_q(), player.func_180425_c());
        double rate = CultivationRules.meditationEfficiency(data) * aura.getConcentration() * (1.0D + aura.getArrayBoost());
        // At rate 1.0 a realm's requirement takes ten minutes and a full qi pool one minute.
        long required = CultivationRules.realmAt(data.getRealmIndex()).getRequiredCultivation();
        data.setCultivation(data.getCultivation() + share(required, rate, 600.0D));
        long maxQi = CultivationRules.maxQi(data);
        if (maxQi > 0L) data.setQi(Math.min(maxQi, data.getQi() + share(maxQi, rate, 60.0D)));
        long maxPower = CultivationRules.maxImmortalPower(data);
        if (maxPower > 0L) data.setImmortalPower(Math.min(maxPower, data.getImmortalPower() + share(maxPower, rate, 60.0D)));
        PhysiqueRuntimeRules.gainResource(data, 2);
        CultivationNetwork.sync(player);
    }

    private static long share(long total, double rate, double seconds) {
        return rate <= 0.0D ? 0L : Math.max(1L, Math.round(total * rate / seconds));
    }
}
