/*
 * Lists each manual effect's six multipliers and formats them as text. getSummary() and
 * ManualDefinition's passive lines both go through factors(), which skips neutral values so each
 * line names only what a manual changes.
 */
package zallevio.cultivation.core;

import java.util.Locale;

/**
 * A manual's factors once every chapter is held; ManualDefinition scales them by chapters.
 * Reductions are below 1.0, benefits above.
 */
public enum ManualEffect {
    SWORD_INTENT("劍意", 1.0, 0.92, 1.0, 1.15, 1.0, 1.0),
    IRON_BODY("金剛", 0.85, 1.0, 1.0, 1.05, 1.0, 1.0),
    PILL_FIRE("丹火", 1.0, 1.0, 0.85, 1.05, 1.0, 1.08),
    TALISMAN_FLOW("符籙", 1.0, 0.85, 0.92, 1.08, 1.0, 1.0),
    SOUL_HARVEST("攝魂", 1.0, 1.0, 1.0, 1.06, 1.15, 1.06);

    private final String chineseName;
    private final double damageTaken;
    private final double cooldown;
    private final double resourceCost;
    private final double skillPower;
    private final double killReward;
    private final double insight;

    ManualEffect(String chineseName, double damageTaken, double cooldown, double resourceCost,
                 double skillPower, double killReward, double insight) {
        this.chineseName = chineseName;
        this.damageTaken = damageTaken;
        this.cooldown = cooldown;
        this.resourceCost = resourceCost;
        this.skillPower = skillPower;
        this.killReward = killReward;
        this.insight = insight;
    }

    public double getDamageTaken() { return damageTaken; }

    public double getCooldown() { return cooldown; }

    public double getResourceCost() { return resourceCost; }

    public double getSkillPower() { return skillPower; }

    public double getKillReward() { return killReward; }

    public double getInsight() { return insight; }

    public String getSummary() {
        // IRON_BODY reads 金剛功法（全篇）：承傷 x0.850、技能威力 x1.050.
        return chineseName + "功法（全篇）：" + factors(damageTaken, cooldown, resourceCost, skillPower, killReward, insight);
    }

    /** The non-neutral factors as "承傷 x0.850、…", in the order of the constructor. */
    static String factors(double... values) {
        // Values are indexed by these six labels, so callers must pass at least six values in this
        // order.
        String[] labels = {"承傷", "冷卻", "資源消耗", "技能威力", "斬敵", "感悟"};
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < labels.length; i++) {
            // Values within 1e-9 of 1.0 count as neutral, which tolerates rounding in scaled
            // factors.
            if (Math.abs(values[i] - 1.0) < 1.0E-9) continue;
            // Locale.ROOT keeps the decimal point a period whatever the default locale, and 、
            // separates entries after the first.
            text.append(text.length() == 0 ? "" : "、").append(labels[i]).append(String.format(Locale.ROOT, " x%.3f", values[i]));
        }
        return text.toString();
    }
}
