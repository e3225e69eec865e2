/*
 * Builds the text lines that explain how realm, path, root, laws, physique and manual combine into
 * the final combat and cultivation multipliers. The three shorter overloads fill in defaults and
 * delegate down to the sixteen-argument version. The full version gathers profiles from
 * PhysiqueRules and LawRules and the manual from ManualRegistry, derives each figure, and gets
 * meditation from CultivationRules. It then appends formatted lines in a fixed order.
 */
package zallevio.cultivation.core;

import java.util.ArrayList;
import java.util.List;

public final class ProgressionBreakdown {
    /**
     * Holds only static methods, so construction is blocked.
     */
    private ProgressionBreakdown() { }

    public static List<String> lines(Physique physique, int physiqueStage,
                                     LawType law, String manualId) {
        // Defaults to realm 0, the SWORD path, no root, zero path mastery and zero mastered laws.
        return lines(physique, physiqueStage, law, manualId, 0, CultivationPath.SWORD,
                SpiritualRoot.NONE, 0, 0);
    }

    public static List<String> lines(Physique physique, int physiqueStage,
                                     LawType law, String manualId, int realmIndex,
                                     CultivationPath path, SpiritualRoot root,
                                     int pathMastery, int masteredLaws) {
        ManualDefinition manual = ManualRegistry.get(manualId);
        // Treats the single law as primary rank 1 with no authority and no secondary law.
        // masteredLaws becomes totalLawRanks, and an unknown manual id gets 0 chapters instead of
        // the manual's required count.
        return lines(physique, physiqueStage, law, 1, 0, LawType.NONE, 0, 0, manualId,
                manual == null ? 0 : manual.getRequiredChapters(), realmIndex, path, root,
                pathMastery, masteredLaws);
    }

    public static List<String> lines(Physique physique, int physiqueStage,
                                     LawType primaryLaw, int primaryRank,
                                     int primaryAuthority, LawType secondaryLaw,
                                     int secondaryRank, int secondaryAuthority,
                                     String manualId, int manualChapters, int realmIndex,
                                     CultivationPath path, SpiritualRoot root,
                                     int pathMastery, int totalLawRanks) {
        return lines(physique, physiqueStage, primaryLaw, primaryRank, primaryAuthority,
                secondaryLaw, secondaryRank, secondaryAuthority, manualId, manualChapters,
                realmIndex, path, root, pathMastery, totalLawRanks, 100);
    }

    public static List<String> lines(Physique physique, int physiqueStage,
                                     LawType primaryLaw, int primaryRank,
                                     int primaryAuthority, LawType secondaryLaw,
                                     int secondaryRank, int secondaryAuthority,
                                     String manualId, int manualChapters, int realmIndex,
                                     CultivationPath path, SpiritualRoot root,
                                     int pathMastery, int totalLawRanks, int aptitude) {
        List<String> lines = new ArrayList<>();
        PhysiqueRules.Profile body = PhysiqueRules.profile(physique, physiqueStage);
        LawRules.Profile dao = LawRules.profile(primaryLaw, primaryRank, primaryAuthority, secondaryLaw, secondaryRank, secondaryAuthority);
        ManualDefinition manual = ManualRegistry.get(manualId);
        // With no manual every manual-derived factor falls back to a neutral 1.0, and the path
        // bonuses below fall back to 0.0.
        ManualEffect scripture = manual == null ? null : manual.getEffect();
        double manualDamageTaken = scripture == null ? 1.0 : manual.scaleReduction(scripture.getDamageTaken(), manualChapters);
        double manualCooldown = scripture == null ? 1.0 : manual.scaleReduction(scripture.getCooldown(), manualChapters);
        double manualCost = scripture == null ? 1.0 : manual.scaleReduction(scripture.getResourceCost(), manualChapters);
        // The SWORD and NONE substitutes for null feed every formula below, not just the displayed
        // text.
        CultivationPath shownPath = path == null ? CultivationPath.SWORD : path;
        SpiritualRoot shownRoot = root == null ? SpiritualRoot.NONE : root;
        // The same-path skill and meditation bonuses apply only when the manual's path equals the
        // shown path.
        boolean matchingManualPath = manual != null && manual.getPath() == shownPath;
        double manualSkillPower = manual == null ? 1.0 : manual.scaleBenefit(scripture.getSkillPower(), manualChapters);
        double manualSkillTrait = manual == null ? 1.0
                : manual.scaleEffect(scripture.getSkillPower(), manualChapters);
        double manualPathBonus = matchingManualPath
                ? manual.getPathSkillBonus(manualChapters) : 0.0;
        double manualMeditationBonus = matchingManualPath
                ? manual.getPathMeditationBonus(manualChapters) : 0.0;
        // Negative mastery counts as 0. Example: realm 4, mastery 2500 and a FIRE root give 1 +
        // 0.3 + 0.5 + 0.06 = 1.86.
        double realmPathRoot = 1.0 + realmIndex * 0.075
                + Math.max(0, pathMastery) / 5000.0
                + (shownRoot == SpiritualRoot.METAL ? 0.04
                : shownRoot == SpiritualRoot.FIRE ? 0.06 : 0.0);
        double authority = LawRules.authorityMultiplier(totalLawRanks);
        double melee = realmPathRoot * authority * dao.damage * body.damage;
        // Reduction starts at realm × 0.016. BODY adds mastery/10000 capped at 0.10, and EARTH
        // adds 0.04; e.g. realm 5, BODY mastery 500 and EARTH give 0.08 + 0.05 + 0.04 = 0.17.
        double baseReduction = realmIndex * 0.016;
        if (shownPath == CultivationPath.BODY) {
            baseReduction += Math.min(0.10, Math.max(0, pathMastery) / 10000.0);
        }
        if (shownRoot == SpiritualRoot.EARTH) {
            baseReduction += 0.04;
        }
        double takenSources = dao.damageTaken * body.damageTaken * manualDamageTaken;
        // The remaining fraction (1 − base) is scaled by all damage-taken sources and only the
        // upper cap of 0.92 is applied. Continuing the example with sources of 0.9 gives 1 − 0.83
        // × 0.9 = 0.253.
        double finalReduction = Math.min(0.92, 1.0 - (1.0 - baseReduction) * takenSources);
        // Every path gets up to 0.20 from mastery/25000, and TALISMAN adds up to 0.15 more from
        // mastery/30000. Example: TALISMAN mastery 6000 reaches both caps, giving 0.35.
        double masteryReduction = Math.min(0.20, Math.max(0, pathMastery) / 25000.0);
        if (shownPath == CultivationPath.TALISMAN) {
            masteryReduction += Math.min(0.15, Math.max(0, pathMastery) / 30000.0);
        }
        // Only the mastery part is floored, at 0.55. Physique, law and manual factors then
        // multiply it without further bounds.
        double cooldown = Math.max(0.55, 1.0 - masteryReduction) * body.cooldown
                * dao.cooldown * manualCooldown;
        // The combined cost product is clamped to the range 0.40 to 1.25.
        double cost = Math.max(0.40, Math.min(1.25, body.resourceCost * dao.resourceCost * manualCost));
        double meditation = CultivationRules.displayedMeditationEfficiency(physique,
                physiqueStage, primaryLaw, primaryRank, primaryAuthority, secondaryLaw,
                secondaryRank, secondaryAuthority, manualId, manualChapters, shownPath,
                shownRoot, aptitude);
        // SOUL adds mastery/30000 capped at 0.15, WOOD adds 0.03 and FIRE adds 0.04, and the
        // result is then multiplied by the physique, law and manual kill factors.
        double killBase = 1.0;
        if (shownPath == CultivationPath.SOUL) {
            killBase += Math.min(0.15, Math.max(0, pathMastery) / 30000.0);
        }
        if (shownRoot == SpiritualRoot.WOOD) {
            killBase += 0.03;
        } else if (shownRoot == SpiritualRoot.FIRE) {
            killBase += 0.04;
        }
        double killReward = killBase * body.killReward * dao.killReward
                * (scripture == null ? 1.0 : manual.scaleBenefit(scripture.getKillReward(), manualChapters));

        // The header line comes first and the order of the lines below is fixed.
        lines.add("最終倍率來源（依伺服器公式）");
        lines.add(String.format("境界／道途／靈根：基礎攻擊 x%.3f（境界 %d、%s熟練 %d、%s）",
                realmPathRoot, realmIndex, shownPath.getChineseName(), pathMastery, shownRoot.getChineseName()));
        // A null law shows the NONE law's name, and a null physique likewise shows NONE's name
        // below. Only the text changes, because the null values were still passed to the profile
        // calls.
        String primaryName = primaryLaw == null ? LawType.NONE.getChineseName() : primaryLaw.getChineseName();
        String secondaryName = secondaryLaw == null ? LawType.NONE.getChineseName() : secondaryLaw.getChineseName();
        lines.add(String.format("法則：%s %d階／%s %d階 x%.3f；總權柄 x%.3f",
                primaryName, primaryRank, secondaryName, secondaryRank, dao.damage, authority));
        lines.add(String.format("體質：%s 威力 x%.3f／承傷 x%.3f",
                physique == null ? Physique.NONE.getChineseName() : physique.getChineseName(),
                body.damage, body.damageTaken));
        // The trait figure uses scaleEffect and the actual figure uses scaleBenefit on the same
        // skill-power value, so the two can differ for the same chapter count.
        lines.add(String.format("功法：%s（%s）技能特性 x%.3f／實際 x%.3f",
                manual == null ? "未啟用" : manual.getChineseName(),
                manual == null ? "無" : manual.getStageName(manualChapters),
                manualSkillTrait, manualSkillPower));
        // The path bonuses are fractions and are multiplied by 100 for display as percentages.
        lines.add(String.format("功法道途：同道途技能 +%.1f%%／打坐 +%.1f%%／承傷 x%.3f",
                manualPathBonus * 100.0, manualMeditationBonus * 100.0, manualDamageTaken));
        lines.add(String.format("最終：普通攻擊 x%.3f；總減傷 %.1f%%",
                melee, finalReduction * 100.0));
        lines.add(String.format("周轉：冷卻 x%.3f；資源消耗 x%.3f", cooldown, cost));
        lines.add(String.format("修煉：打坐 x%.3f  感悟 x%.3f  斬敵 x%.3f",
                meditation,
                body.insight * dao.insight
                        * (scripture == null ? 1.0 : manual.scaleBenefit(scripture.getInsight(), manualChapters)),
                killReward));
        return lines;
    }
}
