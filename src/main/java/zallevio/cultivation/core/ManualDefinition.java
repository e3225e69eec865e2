/*
 * Holds one manual's fixed data and turns a chapter count into a stage and into scaled factors.
 * getStage() drives share(), which the three scale methods use to move a ManualEffect factor away
 * from 1.0. progress() gives the per-chapter path bonuses, and getPassiveSummaryLines() uses the
 * stage and the scaled factors to print what is in effect.
 */
package zallevio.cultivation.core;

import java.util.Collections;
import java.util.List;

/**
 * One cultivation manual. Chapters unlock it in stages: 0 none, 1 fragments, 2 core (70% of the
 * required chapters), 3 full.
 */
public final class ManualDefinition {
    private final String id;
    private final String chineseName;
    private final CultivationPath path;
    private final LawType lawSeed;
    private final int tier;
    private final int requiredChapters;
    private final int insightCost;
    private final ManualEffect effect;
    private final int iconIndex;

    ManualDefinition(String id, String chineseName, CultivationPath path, LawType lawSeed, int tier,
                     int requiredChapters, int insightCost, ManualEffect effect, int iconIndex) {
        this.id = id;
        this.chineseName = chineseName;
        this.path = path;
        this.lawSeed = lawSeed;
        this.tier = tier;
        this.requiredChapters = requiredChapters;
        this.insightCost = insightCost;
        this.effect = effect;
        this.iconIndex = iconIndex;
    }

    public String getId() { return id; }

    public String getChineseName() { return chineseName; }

    public CultivationPath getPath() { return path; }

    public LawType getLawSeed() { return lawSeed; }

    public int getTier() { return tier; }

    public int getRequiredChapters() { return requiredChapters; }

    public int getInsightCost() { return insightCost; }

    public ManualEffect getEffect() { return effect; }

    public int getIconIndex() { return iconIndex; }

    public int getStage(int chapters) {
        if (chapters <= 0) return 0;
        if (chapters >= requiredChapters) return 3;
        // The 70% threshold is compared in integers: with 6 required, 4 chapters (40 < 42) stay
        // fragments and 5 (50 ≥ 42) reach core; with 8 required, core needs 6.
        return chapters * 10 >= requiredChapters * 7 ? 2 : 1;
    }

    public String getStageName(int chapters) {
        switch (getStage(chapters)) {
            case 3: return "全篇";
            case 2: return "核心成篇";
            case 1: return "殘篇";
            default: return "未得";
        }
    }

    /** Every factor takes effect from the core stage: 70% of it there, all of it when full. */
    private double share(int chapters) {
        int stage = getStage(chapters);
        // Fragments give 0.0, so nothing takes effect before the core stage.
        return stage >= 3 ? 1.0 : stage == 2 ? 0.7 : 0.0;
    }

    // A reduction only lowers and a benefit only raises: a factor on the other side of 1.0 stays neutral.
    public double scaleReduction(double factor, int chapters) {
        // Example at the core stage: a factor of 0.85 becomes 1 − 0.15 × 0.7 = 0.895, while a
        // factor of 1.10 stays 1.0.
        return 1.0 - Math.max(0.0, 1.0 - factor) * share(chapters);
    }

    public double scaleBenefit(double factor, int chapters) {
        return 1.0 + Math.max(0.0, factor - 1.0) * share(chapters);
    }

    public double scaleEffect(double factor, int chapters) {
        // Unlike the two methods above, this moves a factor on either side of 1.0 toward its full
        // value.
        return 1.0 + (factor - 1.0) * share(chapters);
    }

    /** Only counted while the manual's path is the player's; grows with every chapter held. */
    public double getPathSkillBonus(int chapters) {
        // Unlike share(), this grows from the first chapter: tier 2, 6 required and 3 held gives
        // 0.03 × 2 × 0.5 = 0.03.
        return 0.03 * tier * progress(chapters);
    }

    public double getPathMeditationBonus(int chapters) {
        return 0.02 * tier * progress(chapters);
    }

    private double progress(int chapters) {
        // Chapters are clamped to 0..requiredChapters, so extra chapters add nothing and negative
        // counts give 0.
        return Math.max(0, Math.min(requiredChapters, chapters)) / (double) requiredChapters;
    }

    public List<String> getPassiveSummaryLines(int chapters) {
        if (getStage(chapters) < 2) return Collections.singletonList("被動：核心成篇前未生效");
        // The arguments must follow the factors() label order: damage taken, cooldown and cost as
        // reductions, then skill power, kill reward and insight as benefits.
        String factors = ManualEffect.factors(scaleReduction(effect.getDamageTaken(), chapters),
                scaleReduction(effect.getCooldown(), chapters), scaleReduction(effect.getResourceCost(), chapters),
                scaleBenefit(effect.getSkillPower(), chapters), scaleBenefit(effect.getKillReward(), chapters),
                scaleBenefit(effect.getInsight(), chapters));
        return Collections.singletonList("被動（" + (getStage(chapters) >= 3 ? "全額" : "七成") + "）：" + factors);
    }
}
