package zallevio.cultivation.core;

/**
 * Names the band an aura concentration falls in. Open land reads 1.0; a vein adds up to 0.6 per
 * grade at its heart, so a grade-5 heart reads about 4.0.
 */
public final class AuraDisplay {
    private AuraDisplay() {}

    public static String levelKey(double concentration) {
        String level = concentration < 1.2D ? "ordinary" : concentration < 2.0D ? "rich"
                : concentration < 3.0D ? "dense" : "overflowing";
        return "aura.zallevio_cultivation.level." + level;
    }
}
