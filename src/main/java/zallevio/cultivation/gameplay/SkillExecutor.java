/*
 * Runs skill casting and listing. cast turns a slot name into a skill id, then checks that the
 * skill exists, is active, is unlocked and fits the primary path. It then checks the cooldown and
 * pays the cost before it heals or strikes an area. Finally it grants mastery, sends effects and
 * syncs. Power, cooldown and cost multipliers all come from factors, and listUnlocked uses it as
 * well, so the list shows the same numbers that cast charges.
 */
package zallevio.cultivation.gameplay;

import java.util.ArrayList;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.DamageSource;
import net.minecraft.util.text.TextComponentTranslation;

import zallevio.cultivation.capability.CultivationCapabilities;
import zallevio.cultivation.core.CultivationData;
import zallevio.cultivation.core.CultivationPath;
import zallevio.cultivation.core.CultivationRules;
import zallevio.cultivation.core.LawRules;
import zallevio.cultivation.core.LawType;
import zallevio.cultivation.core.ManualDefinition;
import zallevio.cultivation.core.ManualEffect;
import zallevio.cultivation.core.ManualRegistry;
import zallevio.cultivation.core.PhysiqueRules;
import zallevio.cultivation.core.SpiritualRoot;
import zallevio.cultivation.network.CultivationNetwork;
import zallevio.cultivation.util.CultivationMessages;

/**
 * Casts skills and lists them. Power, cooldown and cost use the factors the progression breakdown
 * screen shows (realm, mastery, root, laws, physique, manual), plus the path's unlocked passives.
 */
public final class SkillExecutor {
    private static final String KEY = "message.zallevio_cultivation.skill.";

    private SkillExecutor() {}

    /** The argument is a skill id or a loadout slot name (primary .. quaternary). */
    public static void cast(EntityPlayerMP player, CultivationData data, String requested) {
        String id = requested.trim();
        // A slot name is replaced by the id held in that slot, and an empty slot stops here; any
        // other text is used as a skill id as it stands.
        String slotted = slotSkill(data, id);
        if (slotted != null) {
            if (slotted.isEmpty()) { CultivationMessages.send(player, KEY + "slot_empty", id); return; }
            id = slotted;
        }
        CultivationRules.Skill skill = CultivationRules.skills().get(id);
        if (skill == null) { CultivationMessages.send(player, KEY + "unknown", id); return; }
        String name = skill.getChineseName();
        if (CultivationRules.isPassiveSkill(id)) { CultivationMessages.send(player, KEY + "passive", name); return; }
        if (!CultivationRules.canUseSkill(data, id)) {
            CultivationMessages.send(player, KEY + "locked", name, CultivationRules.realmAt(skill.getRequiredRealm()).getChineseName()); return;
        }
        if (!CultivationRules.isSkillAvailableForPath(id, data.getPrimaryPath())) {
            CultivationMessages.send(player, KEY + "wrong_path", name, skill.getPath().getChineseName()); return;
        }
        long now = player.field_70170_p.func_82737_E();
        // A cooldown is stored as the world time when the skill is ready again; the remaining wait
        // is shown in whole seconds, at least 1, e.g. 30 ticks left shows 1.
        if (data.getCooldown(id) > now) {
            CultivationMessages.send(player, KEY + "cooldown", name, Math.max(1L, (data.getCooldown(id) - now) / 20L)); return;
        }
        double[] factors = factors(data, skill);
        // factors clamps the cost multiplier to 0.40..1.25, so a 100 qi skill costs between 40 and
        // 125.
        long cost = Math.round(skill.getQiCost() * factors[2]);
        // From realm 38 there is no qi: immortal power pays instead.
        boolean immortal = CultivationRules.maxQi(data) <= 0L;
        long pool = immortal ? data.getImmortalPower() : data.getQi();
        if (pool < cost) {
            CultivationMessages.send(player, KEY + "no_qi", name, new TextComponentTranslation(KEY + (immortal ? "immortal_power" : "qi")), cost, pool); return;
        }
        // The cost is paid and the cooldown set before any effect, so a strike that hits nothing
        // still spends both.
        if (immortal) data.setImmortalPower(pool - cost); else data.setQi(pool - cost);
        // The cooldown never drops below 20 ticks, one second, whatever the factors give.
        data.setCooldown(id, now + Math.max(20L, Math.round(skill.getCooldownTicks() * factors[1])));
        float power = (float) (skill.getPower() * factors[0]);
        // A skill with no radius heals the caster by its power instead of striking.
        if (skill.getRadius() <= 0.0D) {
            player.func_70691_i(power);
            CultivationMessages.send(player, KEY + "healed", name, Math.round(power));
        } else {
            CultivationMessages.send(player, KEY + "cast", name, strike(player, data, skill.getRadius(), power), Math.round(power));
        }
        // Ultimates grant 5 path mastery instead of 1 and play effect mode 2; effect intensity
        // grows with power, e.g. power 10 gives 0.5 + 10/20 = 1.0.
        boolean ultimate = CultivationRules.isUltimateSkill(id);
        data.addPathMastery(skill.getPath(), ultimate ? 5 : 1);
        CultivationEffects.send(player, ultimate ? 2 : 0, 0.5F + power / 20.0F);
        CultivationNetwork.sync(player);
    }

    private static int strike(EntityPlayerMP player, CultivationData data, double radius, float damage) {
        int hits = 0;
        // The loop runs over a copy of the world's loaded entities, so entities added or removed
        // while damage is dealt do not change the loop.
        for (Entity entity : new ArrayList<Entity>(player.field_70170_p.field_72996_f)) {
            if (entity == player || !(entity instanceof EntityLivingBase) || !entity.func_70089_S()) continue;
            // Squared distance is compared with the squared radius, which avoids a square root;
            // e.g. radius 4 reaches entities within a squared distance of 16.
            if (entity.func_70068_e(player) > radius * radius) continue;
            // Players of the caster's sect are spared only when the caster is in a sect, so two
            // players without a sect are never treated as allies.
            if (entity instanceof EntityPlayer && !data.getSectName().isEmpty()
                    && data.getSectName().equals(CultivationCapabilities.data((EntityPlayer) entity).getSectName())) continue;
            // A hit counts toward the total only when the target accepts the damage.
            if (((EntityLivingBase) entity).func_70097_a(DamageSource.func_76365_a(player), damage)) hits++;
        }
        return hits;
    }

    private static String slotSkill(CultivationData data, String slot) {
        if ("primary".equals(slot)) return data.getPrimarySkill();
        if ("secondary".equals(slot)) return data.getSecondarySkill();
        if ("tertiary".equals(slot)) return data.getTertiarySkill();
        if ("quaternary".equals(slot)) return data.getQuaternarySkill();
        return null;
    }

    /** {power, cooldown, cost} multipliers, as the breakdown screen computes them. */
    private static double[] factors(CultivationData data, CultivationRules.Skill skill) {
        LawType first = data.getActiveLaw();
        LawType second = data.getSecondaryLaw();
        LawRules.Profile dao = LawRules.profile(first, data.getLawRank(first), data.getLawAuthority(first),
                second, data.getLawRank(second), data.getLawAuthority(second));
        PhysiqueRules.Profile body = PhysiqueRules.profile(data.getPhysique(), data.getPhysiqueStage());
        ManualDefinition manual = ManualRegistry.get(data.getActiveManual());
        ManualEffect effect = manual == null ? null : manual.getEffect();
        int chapters = manual == null ? 0 : data.getManualFragments(manual.getId());
        CultivationPath path = skill.getPath();
        int mastery = data.getPathMastery(path);
        SpiritualRoot root = data.getSpiritualRoot();
        // The manual's path bonus applies only when the manual's path matches the skill's path,
        // and the power of each unlocked passive on that path is added on top.
        double bonus = 1.0D + (manual != null && manual.getPath() == path ? manual.getPathSkillBonus(chapters) : 0.0D);
        for (CultivationRules.Skill passive : CultivationRules.skills().values())
            if (passive.getKind() == CultivationRules.SkillKind.PASSIVE && passive.getPath() == path
                    && CultivationRules.canUseSkill(data, passive.getId())) bonus += passive.getPower();
        // Base power rises 0.075 per realm and 1 per 5000 mastery, plus 0.04 for a metal root or
        // 0.06 for fire; e.g. realm 10, mastery 2500 and a fire root give 1 + 0.75 + 0.5 + 0.06 =
        // 2.31 before the other multipliers.
        double power = (1.0D + data.getRealmIndex() * 0.075D + mastery / 5000.0D
                + (root == SpiritualRoot.METAL ? 0.04D : root == SpiritualRoot.FIRE ? 0.06D : 0.0D))
                * LawRules.authorityMultiplier(data.getTotalLawRanks()) * dao.damage * body.damage
                * (effect == null ? 1.0D : manual.scaleBenefit(effect.getSkillPower(), chapters)) * bonus;
        // Mastery cuts the cooldown by up to 0.20 (reached at 5000), and talisman skills by up to
        // 0.15 more (reached at 4500); e.g. a talisman skill at 3000 mastery gives 0.12 + 0.10 =
        // 0.22, so a factor of 0.78, with a floor of 0.55.
        double masteryReduction = Math.min(0.20D, mastery / 25000.0D)
                + (path == CultivationPath.TALISMAN ? Math.min(0.15D, mastery / 30000.0D) : 0.0D);
        double cooldown = Math.max(0.55D, 1.0D - masteryReduction) * body.cooldown * dao.cooldown
                * (effect == null ? 1.0D : manual.scaleReduction(effect.getCooldown(), chapters));
        double cost = Math.max(0.40D, Math.min(1.25D, body.resourceCost * dao.resourceCost
                * (effect == null ? 1.0D : manual.scaleReduction(effect.getResourceCost(), chapters))));
        return new double[] {power, cooldown, cost};
    }

    public static void listUnlocked(EntityPlayerMP player, CultivationData data) {
        CultivationMessages.send(player, KEY + "list", data.getPrimaryPath().getChineseName());
        int shown = 0;
        for (CultivationRules.Skill skill : CultivationRules.skills().values()) {
            if (!CultivationRules.isSkillAvailableForPath(skill.getId(), data.getPrimaryPath()) || !CultivationRules.canUseSkill(data, skill.getId())) continue;
            shown++;
            if (CultivationRules.isPassiveSkill(skill.getId())) {
                // Passive power is shown as a percentage, e.g. 0.05 shows as 5.
                CultivationMessages.send(player, KEY + "entry_passive", skill.getChineseName(), skill.getId(), Math.round(skill.getPower() * 100.0F));
                continue;
            }
            double[] factors = factors(data, skill);
            // Entries use the same cost rounding and 20 tick cooldown floor as cast, with the
            // cooldown shown in whole seconds.
            CultivationMessages.send(player, KEY + (CultivationRules.isUltimateSkill(skill.getId()) ? "entry_ultimate" : "entry_active"),
                    skill.getChineseName(), skill.getId(), Math.round(skill.getQiCost() * factors[2]),
                    Math.max(20L, Math.round(skill.getCooldownTicks() * factors[1])) / 20L);
        }
        if (shown == 0) CultivationMessages.send(player, KEY + "list_empty");
        CultivationMessages.send(player, KEY + "loadout", slotName(data.getPrimarySkill()), slotName(data.getSecondarySkill()),
                slotName(data.getTertiarySkill()), slotName(data.getQuaternarySkill()));
    }

    private static Object slotName(String id) {
        CultivationRules.Skill skill = CultivationRules.skills().get(id);
        // An empty or unknown slot id is shown as the slot_none text.
        return skill == null ? new TextComponentTranslation(KEY + "slot_none") : skill.getChineseName();
    }
}
