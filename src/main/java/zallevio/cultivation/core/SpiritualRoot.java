/*
 * Defines the spiritual roots, each with a display name and an int color. NONE comes first. random
 * draws from the other roots, parse resolves names with a NONE fallback, and legacyFor derives a
 * root from a cultivation path.
 */
package zallevio.cultivation.core;

import java.util.Random;

public enum SpiritualRoot {
    NONE("未覺醒", 0x777777),
    METAL("金靈根", 0xE2C96F),
    WOOD("木靈根", 0x71C77A),
    WATER("水靈根", 0x63B9D8),
    FIRE("火靈根", 0xDF6A4D),
    EARTH("土靈根", 0xB89462);

    private final String chineseName;
    private final int color;

    SpiritualRoot(String chineseName, int color) {
        this.chineseName = chineseName;
        this.color = color;
    }

    public String getChineseName() { return chineseName; }

    public int getColor() { return color; }

    public static SpiritualRoot random(Random random) {
        if (random == null) throw new IllegalArgumentException("random");
        SpiritualRoot[] roots = values();
        // Draws from 0 to length − 2 and adds one, so NONE at index 0 is never chosen and each of
        // the five other roots has equal odds; this relies on NONE staying first.
        return roots[1 + random.nextInt(roots.length - 1)];
    }

    /**
     * Matches the enum name ignoring case or the display name exactly; null and unmatched text
     * both give NONE.
     */
    public static SpiritualRoot parse(String value) {
        if (value == null) return NONE;
        for (SpiritualRoot root : values()) {
            if (root.name().equalsIgnoreCase(value) || root.chineseName.equals(value)) {
                return root;
            }
        }
        return NONE;
    }

    public static SpiritualRoot legacyFor(CultivationPath path) {
        // Null and any unlisted path get EARTH, the same root as BODY.
        if (path == null) return EARTH;
        switch (path) {
            case SWORD: return METAL;
            case BODY: return EARTH;
            case ALCHEMY: return WOOD;
            case TALISMAN: return FIRE;
            case SOUL: return WATER;
            default: return EARTH;
        }
    }
}
