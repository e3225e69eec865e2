/*
 * Holds each law's two stat shares, the harmony and conflict pairs, two authority branches and the
 * rank thresholds, and turns a main and a secondary law into a Profile of multipliers. profile()
 * starts from all-1.0 values, applies the main law and its branch at full weight, then applies the
 * secondary at a weight chosen by relation(). The tables are filled once in the static initializer
 * and only read afterwards, and LawBehavior builds its text from title() and partners().
 */
package zallevio.cultivation.core;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class LawRules {
    /**
     * Any unlisted pair is NEUTRAL, as is every pair with a null or NONE side.
     */
    public enum Relation { HARMONY, CONFLICT, NEUTRAL }

    private enum Stat {
        DAMAGE("威力", true), TAKEN("承傷", false), COOLDOWN("冷卻", false),
        COST("資源消耗", false), INSIGHT("感悟", true), KILL("斬敵", true);

        private final String label;
        /**
         * rising marks stats whose share raises the multiplier; for the others a positive share
         * lowers it, so DAMAGE 0.10 gives x1.10 and TAKEN 0.08 gives x0.92.
         */
        private final boolean rising;

        Stat(String label, boolean rising) {
            this.label = label;
            this.rising = rising;
        }
    }

    /** Two stats of a law (their share at rank 3 as the main law) or of an authority branch. */
    private static final class Entry {
        final String title;
        final Stat first;
        final double firstAmount;
        final Stat second;
        final double secondAmount;

        Entry(String title, Stat first, double firstAmount, Stat second, double secondAmount) {
            this.title = title;
            this.first = first;
            this.firstAmount = firstAmount;
            this.second = second;
            this.secondAmount = secondAmount;
        }

        void applyTo(Profile profile, double scale) {
            profile.apply(first, firstAmount * scale);
            profile.apply(second, secondAmount * scale);
        }

        String summary() { return stat(first, firstAmount) + "、" + stat(second, secondAmount); }
    }

    /**
     * NONE has no entry, which is why title(), add() and effectSummary() treat it as no law.
     */
    private static final Map<LawType, Entry> LAWS = new EnumMap<>(LawType.class);
    /**
     * Pairs are unordered, since listed() checks both orientations; relation() looks here before
     * CONFLICT, so a pair in both lists would read as HARMONY.
     */
    private static final LawType[][] HARMONY = {
            {LawType.FIRE, LawType.EARTH}, {LawType.EARTH, LawType.METAL}, {LawType.LIFE, LawType.FIRE},
            {LawType.STRENGTH, LawType.GUARDIAN}, {LawType.ORDER, LawType.SEAL}, {LawType.DREAM, LawType.KARMA},
            {LawType.DEATH, LawType.REINCARNATION}, {LawType.BLOOD, LawType.SLAUGHTER},
            {LawType.LIGHTNING, LawType.SPACE}, {LawType.CREATION, LawType.LIFE}, {LawType.POISON, LawType.DEATH}};
    private static final LawType[][] CONFLICT = {
            {LawType.LIFE, LawType.DEATH}, {LawType.FIRE, LawType.METAL}, {LawType.ORDER, LawType.SLAUGHTER},
            {LawType.GUARDIAN, LawType.SLAUGHTER}, {LawType.CREATION, LawType.SEAL}, {LawType.SPACE, LawType.SEAL},
            {LawType.LIFE, LawType.POISON}};
    private static final Entry[] AUTHORITIES = {
            new Entry("殺伐", Stat.DAMAGE, 0.08, Stat.KILL, 0.06),
            new Entry("護道", Stat.TAKEN, 0.06, Stat.INSIGHT, 0.05)};
    /**
     * Indexed by rank minus one: rank 1 needs realm 0 and 1000 resonance, rank 2 realm 14 and
     * 3000, rank 3 realm 26 and 6000.
     */
    private static final int[] REQUIRED_REALM = {0, 14, 26};
    private static final int[] REQUIRED_RESONANCE = {1000, 3000, 6000};

    static {
        law(LawType.FIRE, "焚天", Stat.DAMAGE, 0.10, Stat.KILL, 0.05);
        law(LawType.POISON, "蝕骨", Stat.KILL, 0.08, Stat.DAMAGE, 0.05);
        law(LawType.BLOOD, "飲血", Stat.DAMAGE, 0.08, Stat.KILL, 0.06);
        law(LawType.EARTH, "厚土", Stat.TAKEN, 0.08, Stat.COST, 0.04);
        law(LawType.ORDER, "規矩", Stat.COOLDOWN, 0.08, Stat.INSIGHT, 0.05);
        law(LawType.DREAM, "入夢", Stat.INSIGHT, 0.10, Stat.COOLDOWN, 0.04);
        law(LawType.KARMA, "牽因", Stat.INSIGHT, 0.06, Stat.KILL, 0.08);
        law(LawType.METAL, "鋒銳", Stat.DAMAGE, 0.10, Stat.COOLDOWN, 0.03);
        law(LawType.LIGHTNING, "迅雷", Stat.COOLDOWN, 0.06, Stat.DAMAGE, 0.06);
        law(LawType.STRENGTH, "崩山", Stat.DAMAGE, 0.08, Stat.TAKEN, 0.04);
        law(LawType.GUARDIAN, "不動", Stat.TAKEN, 0.10, Stat.COST, 0.03);
        law(LawType.LIFE, "長生", Stat.TAKEN, 0.05, Stat.INSIGHT, 0.05);
        law(LawType.DEATH, "寂滅", Stat.KILL, 0.10, Stat.DAMAGE, 0.04);
        law(LawType.CREATION, "化生", Stat.INSIGHT, 0.08, Stat.COST, 0.05);
        law(LawType.REINCARNATION, "轉生", Stat.INSIGHT, 0.06, Stat.TAKEN, 0.05);
        law(LawType.SPACE, "挪移", Stat.COOLDOWN, 0.08, Stat.COST, 0.04);
        // Slaughter pays for the strongest damage with a higher damage taken.
        law(LawType.SLAUGHTER, "屠戮", Stat.DAMAGE, 0.12, Stat.TAKEN, -0.04);
        law(LawType.SEAL, "鎮封", Stat.COST, 0.08, Stat.TAKEN, 0.04);
    }

    private LawRules() {}

    private static void law(LawType law, String title, Stat first, double firstAmount, Stat second, double secondAmount) {
        LAWS.put(law, new Entry(title, first, firstAmount, second, secondAmount));
    }

    /** Multipliers around 1.0; every source's profile is multiplied into the final values. */
    public static final class Profile {
        public double damage = 1.0;
        public double damageTaken = 1.0;
        public double cooldown = 1.0;
        public double resourceCost = 1.0;
        public double insight = 1.0;
        public double killReward = 1.0;

        void apply(Stat stat, double share) {
            // Factors multiply, so the order in which sources are applied does not change the
            // result; SLAUGHTER's negative TAKEN share gives a factor of 1.04.
            double factor = stat.rising ? 1.0 + share : 1.0 - share;
            switch (stat) {
                case DAMAGE: damage *= factor; break;
                case TAKEN: damageTaken *= factor; break;
                case COOLDOWN: cooldown *= factor; break;
                case COST: resourceCost *= factor; break;
                case INSIGHT: insight *= factor; break;
                default: killReward *= factor;
            }
        }
    }

    /**
     * The main law counts fully, the secondary at half (fully when in HARMONY with the main law, not
     * at all in CONFLICT). Rank 1, 2 and 3 give 50%, 75% and 100% of the law's table; the chosen
     * authority branch is scaled by the same weight.
     */
    public static Profile profile(LawType primary, int primaryRank, int primaryAuthority,
                                  LawType secondary, int secondaryRank, int secondaryAuthority) {
        // Example: FIRE rank 2 with branch 1 as main gives damage 1.075 × 1.08 = 1.161 and kill
        // reward 1.0375 × 1.06 ≈ 1.100; DREAM rank 3 as secondary is neutral to FIRE, so at weight
        // 0.5 it multiplies insight by 1.05 and cooldown by 0.98.
        Profile profile = new Profile();
        add(profile, primary, primaryRank, primaryAuthority, 1.0);
        // A secondary equal to the main law is ignored, so no law counts twice; a null main law
        // makes relation() NEUTRAL, so the secondary still counts at half.
        if (secondary != null && secondary != primary) {
            Relation relation = relation(primary, secondary);
            if (relation != Relation.CONFLICT)
                add(profile, secondary, secondaryRank, secondaryAuthority, relation == Relation.HARMONY ? 1.0 : 0.5);
        }
        return profile;
    }

    private static void add(Profile profile, LawType law, int rank, int authority, double weight) {
        Entry entry = law == null ? null : LAWS.get(law);
        // Rank 0 or below, or a law without an entry such as NONE, adds nothing, and its authority
        // branch is skipped too.
        if (entry == null || rank <= 0) return;
        entry.applyTo(profile, weight * rankScale(rank));
        Entry branch = authority(authority);
        // The branch ignores rank, so a rank 1 main law still gets its branch in full.
        if (branch != null) branch.applyTo(profile, weight);
    }

    private static Entry authority(int branch) {
        return branch == 1 || branch == 2 ? AUTHORITIES[branch - 1] : null;
    }

    private static double rankScale(int rank) {
        // Ranks above 3 count as 3: rank 1 gives 0.5, rank 2 gives 0.75, and rank 3 or more gives
        // 1.0; add() never passes rank 0 or below.
        return (Math.min(3, rank) + 1) / 4.0;
    }

    /** The total of all law ranks adds 1% each to melee, up to +30%. */
    public static double authorityMultiplier(int totalLawRanks) {
        // The total is clamped to 0..30: 12 ranks give 1.12, 40 ranks give 1.30.
        return 1.0 + Math.min(30, Math.max(0, totalLawRanks)) * 0.01;
    }

    public static int requiredRealm(int rank) {
        return REQUIRED_REALM[Math.max(1, Math.min(3, rank)) - 1];
    }

    public static int requiredResonance(int rank) {
        return REQUIRED_RESONANCE[Math.max(1, Math.min(3, rank)) - 1];
    }

    public static boolean canMaster(int realm, int resonance) {
        // Mastering a law means reaching rank 1, so rank 1's thresholds apply.
        return realm >= requiredRealm(1) && resonance >= requiredResonance(1);
    }

    public static boolean canAdvance(int rank, int realm, int resonance) {
        // Tests the next rank's thresholds; rank 3 cannot advance and rank 0 must master first.
        // Rank 1 at realm 14 with 3000 resonance may advance.
        return rank >= 1 && rank < 3 && realm >= requiredRealm(rank + 1) && resonance >= requiredResonance(rank + 1);
    }

    public static Relation relation(LawType a, LawType b) {
        if (a == null || b == null || a == LawType.NONE || b == LawType.NONE) return Relation.NEUTRAL;
        if (listed(HARMONY, a, b)) return Relation.HARMONY;
        return listed(CONFLICT, a, b) ? Relation.CONFLICT : Relation.NEUTRAL;
    }

    private static boolean listed(LawType[][] pairs, LawType a, LawType b) {
        for (LawType[] pair : pairs)
            if ((pair[0] == a && pair[1] == b) || (pair[0] == b && pair[1] == a)) return true;
        return false;
    }

    static List<LawType> partners(LawType law, Relation relation) {
        List<LawType> partners = new ArrayList<>();
        // Walks LawType in declaration order, which sets the list order; the law itself is
        // excluded, and NONE can only match NEUTRAL.
        for (LawType other : LawType.values())
            if (other != law && relation(law, other) == relation) partners.add(other);
        return partners;
    }

    static String title(LawType law) {
        Entry entry = law == null ? null : LAWS.get(law);
        return entry == null ? null : entry.title;
    }

    public static String effectSummary(LawType law) {
        Entry entry = law == null ? null : LAWS.get(law);
        if (entry == null) return "無法則加成。";
        return "三階主修：" + entry.summary() + "（一階 50%、二階 75%）";
    }

    private static String stat(Stat stat, double amount) {
        // Flips the sign for falling stats so the text shows the multiplier's direction: EARTH's
        // TAKEN 0.08 reads 承傷 -8%, and SLAUGHTER's -0.04 reads 承傷 +4%.
        double shown = (stat.rising ? amount : -amount) * 100.0;
        return stat.label + (shown >= 0 ? " +" : " ") + Math.round(shown) + "%";
    }

    public static String authorityName(LawType law, int branch) {
        Entry entry = authority(branch);
        String name = law == null ? LawType.NONE.getChineseName() : law.getChineseName();
        // A null law shows NONE's name, and an unknown branch shows 未定.
        return name + "・" + (entry == null ? "未定" : entry.title);
    }

    public static String authoritySummary(int branch) {
        Entry entry = authority(branch);
        if (entry == null) return "尚未選定權柄。";
        return entry.title + "權柄：此法則為主修時全額生效，為輔修時與其法則效果同比例（半數，相生則全額）。";
    }

    public static String authorityStatSummary(int branch) {
        Entry entry = authority(branch);
        // Branch 1 reads 威力 +8%、斬敵 +6%.
        return entry == null ? "無加成" : entry.summary();
    }
}
