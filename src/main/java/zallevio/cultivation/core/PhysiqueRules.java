package zallevio.cultivation.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A physique's passive multipliers. Stage 1 gives the Physique's own figures; stages 2 and 3
 * widen each one's distance from 1.0 to 1.5 and 2 times.
 */
public final class PhysiqueRules {
    private PhysiqueRules() {}

    public static final class Profile {
        public final double damage;
        public final double damageTaken;
        public final double cooldown;
        public final double resourceCost;
        public final double insight;
        public final double killReward;

        Profile(double damage, double damageTaken, double cooldown, double resourceCost, double insight, double killReward) {
            this.damage = damage;
            this.damageTaken = damageTaken;
            this.cooldown = cooldown;
            this.resourceCost = resourceCost;
            this.insight = insight;
            this.killReward = killReward;
        }
    }

    /**
     * Combat drives damage, damage taken its own, insight its own; a higher cultivation multiplier
     * lowers the resource cost by as much. Cooldown and kill reward stay neutral.
     */
    public static Profile profile(Physique physique, int stage) {
        if (physique == null || physique == Physique.NONE) return new Profile(1.0, 1.0, 1.0, 1.0, 1.0, 1.0);
        return new Profile(staged(physique.getCombatMultiplier(), stage), staged(physique.getDamageTakenMultiplier(), stage), 1.0,
                staged(2.0 - physique.getCultivationMultiplier(), stage), staged(physique.getInsightMultiplier(), stage), 1.0);
    }

    static double cultivation(Physique physique, int stage) {
        return physique == null || physique == Physique.NONE ? 1.0 : staged(physique.getCultivationMultiplier(), stage);
    }

    private static double staged(double multiplier, int stage) {
        return 1.0 + (multiplier - 1.0) * (1.0 + 0.5 * (Math.max(1, Math.min(3, stage)) - 1));
    }

    public static List<String> statSummaryLines(Physique physique, int stage) {
        Profile profile = profile(physique, stage);
        List<String> lines = new ArrayList<>();
        lines.add(String.format(Locale.ROOT, "威力 x%.3f／承傷 x%.3f", profile.damage, profile.damageTaken));
        lines.add(String.format(Locale.ROOT, "感悟 x%.3f／資源消耗 x%.3f", profile.insight, profile.resourceCost));
        lines.add(String.format(Locale.ROOT, "打坐 x%.3f", cultivation(physique, stage)));
        return lines;
    }
}
