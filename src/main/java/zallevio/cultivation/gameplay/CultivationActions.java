/*
 * Turns a player's cultivation command (a type string plus an optional argument) into changes on
 * that player's CultivationData, and sends chat feedback. The handle method looks up the
 * capability, routes empty or "status" requests to a report, and sends every other type to a
 * helper, but only once the data is awakened. Path changes and the realm-10 breakthrough need two
 * matching requests: the first stores a pending entry with an expiry tick in the player's entity
 * NBT, and a repeat before that tick commits the change. After most actions the data is synced to
 * the client, and for six action types the aura is broadcast as well.
 */
package zallevio.cultivation.gameplay;

import java.util.Locale;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;

import zallevio.cultivation.capability.CultivationCapabilities;
import zallevio.cultivation.capability.ICultivation;
import zallevio.cultivation.config.CultivationConfig;
import zallevio.cultivation.core.AuraDisplay;
import zallevio.cultivation.core.BreakthroughResult;
import zallevio.cultivation.core.CultivationData;
import zallevio.cultivation.core.CultivationPath;
import zallevio.cultivation.core.CultivationRules;
import zallevio.cultivation.core.LawRules;
import zallevio.cultivation.core.LawType;
import zallevio.cultivation.core.ManualDefinition;
import zallevio.cultivation.core.ManualRegistry;
import zallevio.cultivation.core.PathChangeRules;
import zallevio.cultivation.core.Physique;
import zallevio.cultivation.core.PhysiqueAuthorityRegistry;
import zallevio.cultivation.core.ProgressionRequirements;
import zallevio.cultivation.dimension.DomainTravel;
import zallevio.cultivation.network.CultivationNetwork;
import zallevio.cultivation.registry.ModItems;
import zallevio.cultivation.util.CultivationMessages;
import zallevio.cultivation.world.AuraSample;
import zallevio.cultivation.world.SpiritVeinManager;

public final class CultivationActions {
    private CultivationActions() {}

    /**
     * Returns silently when there is no player or capability. An unawakened player gets only the
     * dormant message for any non-status type, but the sync afterwards still runs.
     */
    public static void handle(EntityPlayerMP player, String type, String argument) {
        if (player == null) return;
        ICultivation capability = CultivationCapabilities.get(player);
        if (capability == null) return;
        CultivationData data = capability.getData();
        // A null type becomes "" and is lower-cased with Locale.ROOT, so "Meditate" and "meditate"
        // reach the same case and the locale's casing rules cannot change the match.
        String requested = type == null ? "" : type.toLowerCase(Locale.ROOT);
        // The outer switch has two outcomes: empty or "status" gives the report, and any other
        // string counts as an explicit action. Unknown explicit types reach the inner default and
        // send the help message.
        switch (!requested.isEmpty() && !"status".equals(requested) ? "explicit_action" : "status") {
            case "status": status(player, data); break;
            case "explicit_action":
                if (!data.isAwakened()) { CultivationMessages.send(player, "message.zallevio_cultivation.awakening.dormant"); break; }
                switch (requested) {
            case "meditate":
                data.setMeditating(!data.isMeditating());
                CultivationMessages.send(player, data.isMeditating() ? "message.zallevio_cultivation.meditation.on" : "message.zallevio_cultivation.meditation.off"); break;
            case "path":
                CultivationPath path = CultivationPath.parseOrNull(argument);
                if (path == null) CultivationMessages.send(player, "message.zallevio_cultivation.path.invalid"); else changePath(player, data, path); break;
            case "law":
                chooseLaw(player, data, argument); break;
            case "manual":
                chooseManual(player, data, argument); break;
            case "physique_authority":
                choosePhysiqueAuthority(player, data, argument); break;
            case "breakthrough":
                breakthrough(player, data); break;
            case "skill":
                SkillExecutor.cast(player, data, argument == null ? "" : argument); break;
            case "equip":
                equip(player, data, argument); break;
            case "sect_create":
                SectTeamService.create(player, argument); break;
            case "sect_invite":
                SectTeamService.invite(player, argument); break;
            case "sect_accept":
                SectTeamService.accept(player); break;
            case "sect_decline":
                SectTeamService.decline(player); break;
            case "sect_leave":
                SectTeamService.leave(player); break;
            case "mark":
                // Stores the current block position as the anchor, with 0.5 added to x and z so
                // the anchor sits at the block's horizontal centre, together with field_71093_bK.
                BlockPos markPosition = player.func_180425_c();
                data.setAnchor(player.field_71093_bK, markPosition.func_177958_n() + 0.5D, markPosition.func_177956_o(), markPosition.func_177952_p() + 0.5D);
                CultivationMessages.send(player, "message.zallevio_cultivation.anchor.marked"); break;
            case "return":
                returnToAnchor(player, data); break;
            case "skills":
                SkillExecutor.listUnlocked(player, data); break;
            default:
                CultivationMessages.send(player, "message.zallevio_cultivation.help");
                }
        }
        // Every request except "skill" syncs, including status and unknown types. Skill casts are
        // left to SkillExecutor.
        if (!"skill".equals(requested)) CultivationNetwork.sync(player);
        // Only these six types can change what the aura display depends on, so only they trigger
        // an aura broadcast.
        if ("meditate".equals(requested) || "path".equals(requested) || "law".equals(requested) || "manual".equals(requested) || "physique_authority".equals(requested) || "breakthrough".equals(requested))
            CultivationNetwork.broadcastAura(player);
    }

    /**
     * A missing or non-numeric argument becomes branch 0, and data.choosePhysiqueAuthorityBranch
     * decides whether to accept it. The branch is looked up only after that call succeeds, and its
     * name goes into the confirmation.
     */
    private static void choosePhysiqueAuthority(EntityPlayerMP player, CultivationData data, String argument) {
        int branch;
        try { branch = Integer.parseInt(argument == null ? "" : argument); } catch (NumberFormatException ignored) { branch = 0; }
        if (data.choosePhysiqueAuthorityBranch(branch)) {
            PhysiqueAuthorityRegistry.Branch selected =
                    PhysiqueAuthorityRegistry.get(data.getPhysique(), branch);
            CultivationMessages.sendRaw(player, "\u5713\u6eff\u6b0a\u67c4\u5df2\u5b9a\uff1a\u300c" + selected.getName() + "\u300d\u3002\u6b64\u9078\u64c7\u4e0d\u53ef\u96a8\u610f\u66f4\u63db\u3002");
        } else CultivationMessages.sendRaw(player, "\u9700\u5c07\u7576\u524d\u9ad4\u8cea\u6dec\u934a\u81f3\u5713\u6eff\uff0c\u4e14\u5c1a\u672a\u9078\u5b9a\u6b0a\u67c4\u5206\u652f\u3002");
    }

    /**
     * The argument has the form "slot|skillId". No '|' (index -1) or a leading '|' (index 0, so an
     * empty slot) returns without any message. So does an unknown slot name.
     */
    private static void equip(EntityPlayerMP player, CultivationData data, String argument) {
        String value = argument == null ? "" : argument;
        int separator = value.indexOf('|');
        if (separator <= 0) return;
        String slot = value.substring(0, separator);
        String skillId = value.substring(separator + 1);
        if (!isLoadoutSlot(slot)) return;
        // "primary|" with nothing after the separator clears that slot instead of equipping.
        if (skillId.isEmpty()) { setLoadoutSlot(data, slot, ""); CultivationMessages.send(player, "message.zallevio_cultivation.skill.unequipped"); return; }
        // A skill is rejected if it is unknown, passive or ultimate, if the data cannot use it, or
        // if it is not available for the current primary path.
        if (!CultivationRules.skills().containsKey(skillId)
                || CultivationRules.isPassiveSkill(skillId)
                || CultivationRules.isUltimateSkill(skillId)
                || !CultivationRules.canUseSkill(data, skillId)
                || !CultivationRules.isSkillAvailableForPath(skillId, data.getPrimaryPath())) {
            CultivationMessages.send(player, "message.zallevio_cultivation.skill.loadout_invalid"); return;
        }
        // Clearing other slots first means one skill occupies at most one slot. With skill X in
        // primary, "secondary|X" empties primary and then fills secondary. Re-equipping X into
        // primary leaves it where it is.
        removeDuplicateLoadoutSkill(data, slot, skillId);
        setLoadoutSlot(data, slot, skillId);
        CultivationMessages.send(player, "message.zallevio_cultivation.skill.equipped", skillId);
    }

    private static boolean isLoadoutSlot(String slot) {
        return "primary".equals(slot) || "secondary".equals(slot)
                || "tertiary".equals(slot) || "quaternary".equals(slot);
    }

    /**
     * Any slot name that is not primary, secondary or tertiary writes the quaternary skill, so
     * callers must check isLoadoutSlot first, as equip does.
     */
    private static void setLoadoutSlot(CultivationData data, String slot, String skillId) {
        if ("primary".equals(slot)) data.setPrimarySkill(skillId);
        else if ("secondary".equals(slot)) data.setSecondarySkill(skillId);
        else if ("tertiary".equals(slot)) data.setTertiarySkill(skillId);
        else data.setQuaternarySkill(skillId);
    }

    private static void removeDuplicateLoadoutSkill(CultivationData data, String selected, String skillId) {
        if (!"primary".equals(selected) && skillId.equals(data.getPrimarySkill())) data.setPrimarySkill("");
        if (!"secondary".equals(selected) && skillId.equals(data.getSecondarySkill())) data.setSecondarySkill("");
        if (!"tertiary".equals(selected) && skillId.equals(data.getTertiarySkill())) data.setTertiarySkill("");
        if (!"quaternary".equals(selected) && skillId.equals(data.getQuaternarySkill())) data.setQuaternarySkill("");
    }

    public static void status(EntityPlayerMP player, CultivationData data) {
        if (!data.isAwakened()) { CultivationMessages.send(player, "message.zallevio_cultivation.awakening.dormant"); return; }
        // The cultivation shown next to the current value is the requirement of the current realm,
        // which breakthrough also compares against.
        long required = CultivationRules.realmAt(data.getRealmIndex()).getRequiredCultivation();
        CultivationMessages.send(player, "message.zallevio_cultivation.status.realm", CultivationRules.realmAt(data.getRealmIndex()).getChineseName(), data.getPrimaryPath().getChineseName());
        CultivationMessages.send(player, "message.zallevio_cultivation.status.root", data.getSpiritualRoot().getChineseName());
        CultivationMessages.send(player, "message.zallevio_cultivation.status.cultivation", data.getCultivation(), required);
        // The qi line appears only when maxQi is positive. The immortal-power line appears from
        // realm index 38 upward, or earlier for a half-immortal.
        if (CultivationRules.maxQi(data) > 0L) CultivationMessages.send(player, "message.zallevio_cultivation.status.qi", data.getQi(), CultivationRules.maxQi(data));
        if (data.getRealmIndex() >= 38 || data.isHalfImmortal()) CultivationMessages.send(player, "message.zallevio_cultivation.status.immortal", data.getImmortalPower(), CultivationRules.maxImmortalPower(data));
        CultivationMessages.send(player, "message.zallevio_cultivation.status.condition", data.getKarma(), data.getMeridianDamage());
        CultivationMessages.send(player, "message.zallevio_cultivation.status.innate", data.getPhysique().getChineseName(), data.getAptitude(), data.getPhysiqueOrigin());
        CultivationMessages.send(player, "message.zallevio_cultivation.status.insight", data.getInsight(), data.getObservationMarks().size(), data.getActiveLaw().getChineseName());
        AuraSample aura = SpiritVeinManager.sample(player.func_71121_q(), player.func_180425_c());
        // Concentration is shown with two decimals in Locale.ROOT. The array boost is multiplied
        // by 100 and rounded, so 0.256 shows as 26.
        CultivationMessages.send(player, "message.zallevio_cultivation.status.aura", String.format(Locale.ROOT, "%.2f", aura.getConcentration()), new TextComponentTranslation(AuraDisplay.levelKey(aura.getConcentration())), Math.round(aura.getArrayBoost() * 100.0D));
    }

    public static void breakthrough(EntityPlayerMP player, CultivationData data) {
        int nextRealm = data.getRealmIndex() + 1;
        // The insight gate is checked only when the exploration config flag is on and the next
        // realm is a gate. A failure reports current and required insight and marks, and nothing
        // else happens.
        if (CultivationConfig.EXPLORATION.insightBreakthroughRequirements
                && ProgressionRequirements.isInsightGate(nextRealm)
                && !ProgressionRequirements.meets(data, nextRealm)) {
            CultivationMessages.send(player, "message.zallevio_cultivation.breakthrough.insight_missing",
                    data.getInsight(), ProgressionRequirements.requiredInsight(nextRealm),
                    data.getObservationMarks().size(), ProgressionRequirements.requiredMarks(nextRealm));
            return;
        }
        // Entering realm 10 locks the path in, so the first request only asks for confirmation.
        if (nextRealm == 10 && data.getCultivation() >= CultivationRules.realmAt(data.getRealmIndex()).getRequiredCultivation()) {
            long now = player.field_70170_p.func_82737_E();
            String chosen = data.getPrimaryPath().name();
            String pending = player.getEntityData().func_74779_i("ZallevioFoundationPath");
            long pendingUntil = player.getEntityData().func_74763_f("ZallevioFoundationPathUntil");
            if (!chosen.equals(pending) || pendingUntil < now) {
                player.getEntityData().func_74778_a("ZallevioFoundationPath", chosen);
                player.getEntityData().func_74772_a("ZallevioFoundationPathUntil", now + 600L);
                CultivationMessages.send(player, "message.zallevio_cultivation.path.foundation_confirm", data.getPrimaryPath().getChineseName());
                return;
            }
            player.getEntityData().func_82580_o("ZallevioFoundationPath");
            player.getEntityData().func_82580_o("ZallevioFoundationPathUntil");
        }
        // From realm index 37 upward the breakthrough is handed to TribulationManager. If start
        // returns false, the player gets "terminal" on the last realm and "insufficient"
        // otherwise.
        if (data.getRealmIndex() >= 37) {
            if (!TribulationManager.start(player, data)) CultivationMessages.send(player, data.getRealmIndex() >= CultivationRules.realmCount() - 1 ? "message.zallevio_cultivation.breakthrough.terminal" : "message.zallevio_cultivation.breakthrough.insufficient");
            return;
        }
        int oldRealm = data.getRealmIndex();
        // The player's random source supplies the roll. oldRealm is captured before the call
        // because CultivationRules.breakthrough advances the realm index on success.
        BreakthroughResult result = CultivationRules.breakthrough(data, player.func_70681_au().nextDouble());
        if (!result.isSuccess()) {
            // Message priority is terminal, then failed tribulation, then insufficient. Only a
            // failed tribulation also plays effect mode 1.
            CultivationMessages.send(player, result.isTerminal() ? "message.zallevio_cultivation.breakthrough.terminal" : result.isTribulation() ? "message.zallevio_cultivation.breakthrough.tribulation_failed" : "message.zallevio_cultivation.breakthrough.insufficient");
            if (result.isTribulation()) CultivationEffects.send(player, 1, 1.0F);
            return;
        }
        CultivationMessages.send(player, "message.zallevio_cultivation.breakthrough.success", CultivationRules.realmAt(data.getRealmIndex()).getChineseName());
        // Mode 2 is used when the new realm is 38 or higher, otherwise mode 0. Strength grows with
        // realm: index 20 gives 1.0 + 20/20 = 2.0.
        int effectMode = data.getRealmIndex() >= 38 ? 2 : 0;
        CultivationEffects.send(player, effectMode, 1.0F + data.getRealmIndex() / 20.0F);
        if (data.getPhysique() != Physique.NONE)
            CultivationEffects.sendPhysique(player, data.getPhysique(), 10, 1.0F + data.getRealmIndex() / 24.0F, null);
        // A major breakthrough means the old and new realms have different major-realm names. It
        // is announced with the broadcast key only when the progression config enables it.
        boolean major = !CultivationRules.realmAt(oldRealm).getMajorRealm().equals(CultivationRules.realmAt(data.getRealmIndex()).getMajorRealm());
        if (major && CultivationConfig.PROGRESSION.announceMajorBreakthroughs)
            player.func_71121_q().func_73046_m().func_184103_al().func_148539_a(new TextComponentTranslation("message.zallevio_cultivation.breakthrough.broadcast", player.func_145748_c_(), CultivationRules.realmAt(data.getRealmIndex()).getChineseName()));
    }

    private static void returnToAnchor(EntityPlayerMP player, CultivationData data) {
        // Without a stored anchor the player only gets a message. Otherwise travel is left to
        // DomainTravel.
        if (!data.hasAnchor()) { CultivationMessages.send(player, "message.zallevio_cultivation.anchor.missing"); return; }
        DomainTravel.returnToAnchor(player, data);
    }

    /**
     * The argument has the form "mode:law". Without a colon, or with a leading one, the whole
     * value is parsed as the law and the mode is "primary". An unparsable law comes back as NONE
     * and is rejected before any mode runs.
     */
    private static void chooseLaw(EntityPlayerMP player, CultivationData data, String argument) {
        String value = argument == null ? "" : argument;
        int separator = value.indexOf(':');
        String modeTag = separator > 0 ? value.substring(0, separator) : "primary";
        LawType law = LawType.parse(separator > 0 ? value.substring(separator + 1) : value);
        if (law == LawType.NONE) { CultivationMessages.send(player, "message.zallevio_cultivation.law.invalid"); return; }
        // In secondary mode, naming the current secondary law unequips it. Otherwise
        // setSecondaryLaw's boolean picks the success or refusal text.
        if ("secondary".equals(modeTag)) {
            if (data.getSecondaryLaw() == law) {
                data.setSecondaryLaw(LawType.NONE);
                CultivationMessages.sendRaw(player, "輔法則已卸下。");
            } else if (data.setSecondaryLaw(law))
                CultivationMessages.sendRaw(player, "輔法則已定為「" + law.getChineseName() + "」。");
            else CultivationMessages.sendRaw(player, "此法則尚未掌握、與主法則衝突，或已是主法則。");
            return;
        }
        // "authority1" and "authority2" map to branches 1 and 2. chooseLawAuthority decides
        // eligibility, and only success plays the effect.
        if ("authority1".equals(modeTag) || "authority2".equals(modeTag)) {
            int branch = "authority1".equals(modeTag) ? 1 : 2;
            if (data.chooseLawAuthority(law, branch)) {
                CultivationMessages.sendRaw(player, "法則權柄已定：「" + LawRules.authorityName(law, branch) + "」。");
                CultivationEffects.send(player, 0, 1.8F);
            } else CultivationMessages.sendRaw(player, "法則需達三階且尚未選定權柄，方可立下此分支。");
            return;
        }
        if ("cultivate".equals(modeTag)) {
            int before = data.getLawRank(law);
            if (data.advanceLaw(law)) {
            CultivationMessages.sendRaw(player, law.getChineseName() + "已提升至 " + data.getLawRank(law) + " 階。");
            CultivationEffects.send(player, 0, 1.2F + data.getLawRank(law) * 0.2F);
            }
            else {
                // The failure text describes the next rank, capped at 3. With the law at rank 3,
                // nextRank stays 3 and the rank-3 requirements are shown again.
                int nextRank = Math.min(3, before + 1);
                CultivationMessages.sendRaw(player, "參悟條件不足：下一階需境界 " + CultivationRules.realmAt(LawRules.requiredRealm(nextRank)).getChineseName() + "、共鳴 " + LawRules.requiredResonance(nextRank) + "。");
            }
            return;
        }
        // Any other mode tag, including "primary" and unknown tags, lands here. A mastered law
        // just becomes active, and an unmastered one must pass canMaster against its resonance.
        // The locked message quotes the rank-1 resonance requirement.
        if (data.hasMasteredLaw(law)) { data.setActiveLaw(law); CultivationMessages.send(player, "message.zallevio_cultivation.law.active", law.getChineseName()); return; }
        int resonance = data.getLawResonance(law);
        if (!LawRules.canMaster(data.getRealmIndex(), resonance)) { CultivationMessages.send(player, "message.zallevio_cultivation.law.locked", law.getChineseName(), resonance, LawRules.requiredResonance(1)); return; }
        data.masterLaw(law);
        CultivationMessages.send(player, "message.zallevio_cultivation.law.mastered", law.getChineseName());
        CultivationEffects.send(player, 0, 1.6F);
    }

    /**
     * Owning at least one fragment is enough to activate a manual, even if it has not been
     * learned. The stage name shown is chosen from the current fragment count.
     */
    private static void chooseManual(EntityPlayerMP player, CultivationData data, String argument) {
        ManualDefinition manual = ManualRegistry.get(argument);
        if (manual == null || (data.getManualFragments(manual.getId()) <= 0 && !data.hasLearnedManual(manual.getId()))) {
            CultivationMessages.send(player, "message.zallevio_cultivation.manual.not_learned"); return;
        }
        data.setActiveManual(manual.getId());
        CultivationMessages.send(player, "message.zallevio_cultivation.manual.active", manual.getChineseName() + " · " + manual.getStageName(data.getManualFragments(manual.getId())));
    }

    private static void changePath(EntityPlayerMP player, CultivationData data, CultivationPath path) {
        // Choosing the current path does nothing and sends no message, so it also leaves any
        // cooldown or pending entry as it is.
        if (path == data.getPrimaryPath()) return;
        long now = player.field_70170_p.func_82737_E();
        // The remaining cooldown is divided by 20 and floored at 1, so 5 remaining ticks still
        // report 1.
        if (data.getCooldown("path_switch") > now) { CultivationMessages.send(player, "message.zallevio_cultivation.path.cooldown", Math.max(1L, (data.getCooldown("path_switch") - now) / 20L)); return; }
        // Below realm index 10 the switch is immediate and sets a 12000-tick cooldown, with no
        // item or meditation checks.
        if (data.getRealmIndex() < 10) {
            data.setPrimaryPath(path); data.setCooldown("path_switch", now + 12000L);
            CultivationMessages.send(player, "message.zallevio_cultivation.path.selected", path.getChineseName()); return;
        }
        AuraSample aura = SpiritVeinManager.sample(player.func_71121_q(), player.func_180425_c());
        // From realm index 47 upward a different relic item and PathChangeRules.canChangeImmortal
        // are used. The func_70431_c result for that item goes in as the owned argument, together
        // with meditation state, aura concentration and meditation ticks.
        boolean immortal = data.getRealmIndex() >= 47;
        Item relicItem = immortal ? ModItems.IMMORTAL_PATH_SCRIPT : ModItems.PATH_CHANGE_JADE;
        boolean owned = player.field_71071_by.func_70431_c(new ItemStack(relicItem));
        boolean eligible = immortal
                ? PathChangeRules.canChangeImmortal(data.getRealmIndex(), owned, data.isMeditating(), aura.getConcentration(), data.getMeditationTicks())
                : PathChangeRules.canChange(data.getRealmIndex(), owned, data.isMeditating(), aura.getConcentration(), data.getMeditationTicks());
        // The refusal names the relic text chosen by the immortal flag, and shows the
        // concentration with two decimals and the meditation ticks divided by 20.
        if (!eligible) { CultivationMessages.send(player, "message.zallevio_cultivation.path.requirements", immortal ? "洗道仙籙" : "轉道玉髓", String.format(Locale.ROOT, "%.2f", aura.getConcentration()), data.getMeditationTicks()/20); return; }
        // A repeated request for the same path before the pending entry expires commits the change.
        String pending = player.getEntityData().func_74779_i("ZallevioPendingPath");
        long pendingUntil = player.getEntityData().func_74763_f("ZallevioPendingPathUntil");
        if (!path.name().equals(pending) || pendingUntil < now) {
            player.getEntityData().func_74778_a("ZallevioPendingPath", path.name());
            player.getEntityData().func_74772_a("ZallevioPendingPathUntil", now + 600L);
            CultivationMessages.send(player, "message.zallevio_cultivation.path.confirm", path.getChineseName());
            return;
        }
        // Unless field_75098_d is set, func_174925_a is called on the inventory with the relic
        // item, -1 and 1 before the switch is committed.
        if (!player.field_71075_bZ.field_75098_d) player.field_71071_by.func_174925_a(relicItem, -1, 1, null);
        // Meditation ticks reset to zero. Both the long switch cooldown and the instability
        // cooldown start from the same tick, and the pending keys are removed so the next request
        // needs a new confirmation.
        data.setPrimaryPath(path); data.setMeditationTicks(0);
        data.setCooldown("path_switch", now + 1728000L); data.setCooldown("path_instability", now + 144000L);
        player.getEntityData().func_82580_o("ZallevioPendingPath"); player.getEntityData().func_82580_o("ZallevioPendingPathUntil");
        CultivationMessages.send(player, "message.zallevio_cultivation.path.changed", path.getChineseName());
    }
}
