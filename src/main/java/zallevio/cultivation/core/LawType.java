package zallevio.cultivation.core;

/**
 * NONE must stay first: law icons and law buttons skip it and start at ordinal 1.
 */
public enum LawType {
    NONE("無"),
    FIRE("火之法則"),
    POISON("毒之法則"),
    BLOOD("血之法則"),
    EARTH("土之法則"),
    ORDER("秩序法則"),
    DREAM("夢之法則"),
    KARMA("因果法則"),
    METAL("金之法則"),
    LIGHTNING("雷之法則"),
    STRENGTH("力之法則"),
    GUARDIAN("守護法則"),
    LIFE("生之法則"),
    DEATH("死之法則"),
    CREATION("造化法則"),
    REINCARNATION("輪迴法則"),
    SPACE("空間法則"),
    SLAUGHTER("殺戮法則"),
    SEAL("封印法則");

    private final String chineseName;

    LawType(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getChineseName() { return chineseName; }

    /**
     * Like Physique.parse: the constant name in any case or the exact Chinese name, else NONE.
     */
    public static LawType parse(String value) {
        if (value == null) return NONE;
        for (LawType law : values()) {
            if (law.name().equalsIgnoreCase(value) || law.chineseName.equals(value)) return law;
        }
        return NONE;
    }
}
