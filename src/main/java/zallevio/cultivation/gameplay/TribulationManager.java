/*
 * Runs a lightning trial that a player must survive to move up one realm. start arms the trial by
 * storing a strike count and the world tick of the first strike in CultivationData. tick is then
 * called repeatedly: once the stored tick is reached it fires one strike, then either schedules
 * the next strike or ends the trial through pass or fail. A strike count above zero is the only
 * marker of a running trial, and clearTribulation in pass and fail is what stops it.
 */
package zallevio.cultivation.gameplay;

import net.minecraft.entity.effect.EntityLightningBolt;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.WorldServer;

import zallevio.cultivation.config.CultivationConfig;
import zallevio.cultivation.core.CultivationData;
import zallevio.cultivation.core.CultivationRules;
import zallevio.cultivation.network.CultivationNetwork;
import zallevio.cultivation.util.CultivationMessages;

/**
 * The heavenly tribulation that replaces the roll from realm 37: lightning strikes the player
 * every two seconds; surviving them all advances the realm, dying fails it.
 */
public final class TribulationManager {
    private static final String KEY = "message.zallevio_cultivation.tribulation.";
    /**
     * Strikes are 40 world ticks apart, which is two seconds at the normal 20 ticks per second.
     */
    private static final long STRIKE_INTERVAL = 40L;
    // Three seconds to prepare before the first strike.
    private static final long WARNING = 60L;

    private TribulationManager() {}

    /**
     * Returns false only at the last realm or when cultivation is short of the current realm's
     * requirement. A trial already running returns true without resetting its remaining strikes.
     */
    public static boolean start(EntityPlayerMP player, CultivationData data) {
        int realm = data.getRealmIndex();
        if (realm >= CultivationRules.realmCount() - 1) return false;
        if (data.getCultivation() < CultivationRules.realmAt(realm).getRequiredCultivation()) return false;
        if (data.getTribulationStrikes() > 0) {
            CultivationMessages.send(player, KEY + "ongoing", data.getTribulationStrikes());
            return true;
        }
        data.setTribulationStrikes(strikesFor(realm));
        // Uses world total time, the same clock tick compares against.
        data.setTribulationNextTick(player.field_70170_p.func_82737_E() + WARNING);
        CultivationMessages.send(player, KEY + "started", strikesFor(realm));
        return true;
    }

    /**
     * Realms up to 39 get 3 strikes, and one more is added every three realms; realm 43 gives 3 +
     * 6 / 3 = 5.
     */
    static int strikesFor(int realm) {
        return 3 + Math.max(0, realm - 37) / 3;
    }

    public static void tick(EntityPlayerMP player, CultivationData data) {
        if (data.getTribulationStrikes() <= 0) return;
        // A player who is already dead fails at once, before any bolt is fired.
        if (player.func_110143_aJ() <= 0.0F) { fail(player, data); return; }
        long now = player.field_70170_p.func_82737_E();
        if (now < data.getTribulationNextTick()) return;
        int realm = data.getRealmIndex();
        WorldServer world = player.func_71121_q();
        // The true flag makes the bolt a visual effect only, so all of the damage comes from the
        // explicit hit that follows.
        world.func_72942_c(new EntityLightningBolt(world, player.field_70165_t, player.field_70163_u, player.field_70161_v, true));
        // Each strike takes a share of maximum health: 18% at realm 37, 1.5% more per realm.
        player.func_70097_a(DamageSource.field_180137_b, player.func_110138_aP() * (0.18F + 0.015F * Math.max(0, realm - 37)));
        // The damage is checked on the same tick, so a killing strike fails the trial instead of
        // counting toward it.
        if (player.func_110143_aJ() <= 0.0F) { fail(player, data); return; }
        int left = data.getTribulationStrikes() - 1;
        // The last strike goes straight to pass, which clears the count instead of storing zero.
        if (left == 0) { pass(player, data); return; }
        data.setTribulationStrikes(left);
        data.setTribulationNextTick(now + STRIKE_INTERVAL);
        CultivationMessages.send(player, KEY + "strike", left);
        // At realm 37, strikesFor gives 3 and 3 / 2 is 1, so this fires after the second strike.
        // The isHalfImmortal check keeps it to a single grant.
        if (realm == 37 && !data.isHalfImmortal() && left <= strikesFor(realm) / 2) {
            data.setHalfImmortal(true);
            CultivationMessages.send(player, KEY + "half_immortal");
            CultivationEffects.send(player, 2, 1.5F);
        }
        // Only reached between strikes; pass and fail do their own sync.
        CultivationNetwork.sync(player);
    }

    /**
     * Spends the old realm's requirement and keeps the excess: 1200 cultivation against a
     * requirement of 1000 leaves 200.
     */
    private static void pass(EntityPlayerMP player, CultivationData data) {
        int oldRealm = data.getRealmIndex();
        data.clearTribulation();
        data.setCultivation(data.getCultivation() - CultivationRules.realmAt(oldRealm).getRequiredCultivation());
        data.setRealmIndex(oldRealm + 1);
        // From 38 the player is a full immortal: the half-immortal state and qi give way to immortal power.
        if (data.getRealmIndex() >= 38) { data.setHalfImmortal(false); data.setQi(0L); }
        String realmName = CultivationRules.realmAt(data.getRealmIndex()).getChineseName();
        CultivationMessages.send(player, KEY + "passed", realmName);
        // Effect mode 2 from realm 38, otherwise 0. Intensity grows by 1/20 per realm, so reaching
        // 38 gives 1 + 38 / 20 = 2.9.
        CultivationEffects.send(player, data.getRealmIndex() >= 38 ? 2 : 0, 1.0F + data.getRealmIndex() / 20.0F);
        // The broadcast is only for a change of major realm between the old realm and the new one.
        boolean major = !CultivationRules.realmAt(oldRealm).getMajorRealm().equals(CultivationRules.realmAt(data.getRealmIndex()).getMajorRealm());
        if (major && CultivationConfig.PROGRESSION.announceMajorBreakthroughs)
            player.field_71133_b.func_184103_al().func_148539_a(new TextComponentTranslation("message.zallevio_cultivation.breakthrough.broadcast", player.func_145748_c_(), realmName));
        CultivationNetwork.sync(player);
        // Nearby clients redraw the aura, whose particle count depends on the realm.
        CultivationNetwork.broadcastAura(player);
    }

    /**
     * Integer halving rounds down, so 7 cultivation becomes 3. Clearing the trial stops tick from
     * firing again.
     */
    private static void fail(EntityPlayerMP player, CultivationData data) {
        data.clearTribulation();
        data.setCultivation(data.getCultivation() / 2L);
        data.setMeridianDamage(data.getMeridianDamage() + 20);
        CultivationMessages.send(player, KEY + "failed");
        CultivationEffects.send(player, 1, 1.0F);
        CultivationNetwork.sync(player);
    }
}
