package zallevio.cultivation.core;

public enum CultivationPath {
    SWORD("劍修"),
    BODY("體修"),
    ALCHEMY("丹修"),
    TALISMAN("符修"),
    SOUL("魂修");

    private final String chineseName;

    CultivationPath(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getChineseName() { return chineseName; }

    /**
     * Accepts the constant name in any case or the exact Chinese name; anything else is null.
     */
    public static CultivationPath parseOrNull(String value) {
        if (value == null) return null;
        for (CultivationPath path : values()) {
            if (path.name().equalsIgnoreCase(value) || path.chineseName.equals(value)) return path;
        }
        return null;
    }
}
