/*
 * Defines the body physiques. Each constant carries a display name, an affinity root, a seed law
 * and four multipliers for cultivation, insight, combat and damage taken, and NONE uses a neutral
 * 1.0 for all four. parse turns stored or typed text back into a constant. getIconIndex turns a
 * constant into a zero-based icon slot taken from its declaration position, so the order of the
 * constants is part of the data.
 */
package zallevio.cultivation.core;

public enum Physique {
    /**
     * NONE must keep ordinal 0, because getIconIndex subtracts one from every ordinal on the
     * assumption that NONE is first; inserting or reordering constants shifts every icon slot
     * after the change.
     */
    NONE("凡體", SpiritualRoot.NONE, LawType.NONE, 1.0, 1.0, 1.0, 1.0),
    SWORD_BONE("太白劍骨", SpiritualRoot.METAL, LawType.METAL, 0.98, 1.08, 1.08, 0.98),
    GOLDEN_BODY("不滅金身", SpiritualRoot.EARTH, LawType.STRENGTH, 1.04, 1.02, 1.03, 0.90),
    MEDICINE_HEART("百草藥心", SpiritualRoot.WOOD, LawType.LIFE, 1.08, 1.06, 1.00, 0.96),
    TALISMAN_HEART("天符道心", SpiritualRoot.FIRE, LawType.ORDER, 1.03, 1.10, 1.04, 0.96),
    SOUL_VESSEL("六道魂胎", SpiritualRoot.WATER, LawType.REINCARNATION, 1.02, 1.08, 1.06, 0.96),
    FIVE_ELEMENTS("五行道體", SpiritualRoot.NONE, LawType.CREATION, 1.12, 1.12, 1.05, 0.94),
    VOID_BODY("虛空靈體", SpiritualRoot.NONE, LawType.SPACE, 1.05, 1.15, 1.06, 0.96),
    THUNDER_BODY("雷劫道體", SpiritualRoot.FIRE, LawType.LIGHTNING, 1.03, 1.10, 1.09, 0.98),
    LUNAR_BODY("太陰靈體", SpiritualRoot.WATER, LawType.DREAM, 1.08, 1.13, 1.03, 0.94),
    SOLAR_BODY("太陽聖體", SpiritualRoot.FIRE, LawType.FIRE, 1.07, 1.08, 1.10, 1.00),
    ANCIENT_BODY("荒古聖體", SpiritualRoot.EARTH, LawType.STRENGTH, 0.96, 1.04, 1.12, 0.88),
    POISON_BODY("萬毒靈體", SpiritualRoot.WOOD, LawType.POISON, 1.05, 1.10, 1.07, 0.95),
    LUCID_HEART("通明道心", SpiritualRoot.NONE, LawType.ORDER, 1.10, 1.18, 1.02, 0.96),
    STELLAR_BODY("星辰戰體", SpiritualRoot.METAL, LawType.SPACE, 1.04, 1.12, 1.08, 0.95),
    KARMA_EMBRYO("因果靈胎", SpiritualRoot.NONE, LawType.KARMA, 1.06, 1.16, 1.06, 0.93),
    INNATE_DAO_BODY("混元道胎", SpiritualRoot.NONE, LawType.CREATION, 1.12, 1.08, 1.00, 0.97);

    private final String chineseName;
    private final SpiritualRoot rootAffinity;
    private final LawType lawSeed;
    /**
     * The four multipliers are fixed per constant and exposed only through getters; nothing in
     * this enum combines them.
     */
    private final double cultivationMultiplier;
    private final double insightMultiplier;
    private final double combatMultiplier;
    private final double damageTakenMultiplier;

    Physique(String chineseName, SpiritualRoot rootAffinity, LawType lawSeed,
                      double cultivationMultiplier, double insightMultiplier,
                      double combatMultiplier, double damageTakenMultiplier) {
        this.chineseName = chineseName;
        this.rootAffinity = rootAffinity;
        this.lawSeed = lawSeed;
        this.cultivationMultiplier = cultivationMultiplier;
        this.insightMultiplier = insightMultiplier;
        this.combatMultiplier = combatMultiplier;
        this.damageTakenMultiplier = damageTakenMultiplier;
    }

    public String getChineseName() { return chineseName; }

    public SpiritualRoot getRootAffinity() { return rootAffinity; }

    public LawType getLawSeed() { return lawSeed; }

    public double getCultivationMultiplier() { return cultivationMultiplier; }

    public double getInsightMultiplier() { return insightMultiplier; }

    public double getCombatMultiplier() { return combatMultiplier; }

    public double getDamageTakenMultiplier() { return damageTakenMultiplier; }

    /**
     * Returns -1 for NONE and ordinal minus one for the others, e.g. SWORD_BONE (ordinal 1) gives
     * 0 and INNATE_DAO_BODY (ordinal 16) gives 15, so icons occupy slots 0 to 15.
     */
    public int getIconIndex() {
        return this == NONE ? -1 : ordinal() - 1;
    }

    /**
     * Matches the enum name ignoring case (so "sword_bone" works) or the display name exactly, and
     * the first match in declaration order wins. Both null and unmatched text return NONE, so
     * callers cannot tell unknown input from an explicit NONE.
     */
    public static Physique parse(String value) {
        if (value == null) {
            return NONE;
        }

        for (Physique physique : values()) {
            if (physique.name().equalsIgnoreCase(value) || physique.chineseName.equals(value)) {
                return physique;
            }
        }

        return NONE;
    }
}
