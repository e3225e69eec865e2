package zallevio.cultivation.core;

/**
 * When a cultivator from foundation (realm 10) on may change path with a relic: holding it, while
 * meditating, in enough aura (concentration 1.0 is ordinary ground) for long enough.
 */
public final class PathChangeRules {
    private PathChangeRules() {}

    /** The path change jade: realm 10+, aura at least 1.2, one minute (1200 ticks) of meditation. */
    public static boolean canChange(int realm, boolean ownsRelic, boolean meditating, double auraConcentration, int meditationTicks) {
        return realm >= 10 && ownsRelic && meditating && auraConcentration >= 1.2D && meditationTicks >= 1200;
    }

    /** The immortal path script: realm 47+, aura at least 2.0, five minutes (6000 ticks) of meditation. */
    public static boolean canChangeImmortal(int realm, boolean ownsRelic, boolean meditating, double auraConcentration, int meditationTicks) {
        return realm >= 47 && ownsRelic && meditating && auraConcentration >= 2.0D && meditationTicks >= 6000;
    }
}
