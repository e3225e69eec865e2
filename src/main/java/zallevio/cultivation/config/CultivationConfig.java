/*
 * Forge config holder: @Config exposes the public fields, grouped under the Progression and
 * Exploration objects, as this mod's settings, and code reads them through the two static
 * instances.
 */
package zallevio.cultivation.config;

import net.minecraftforge.common.config.Config;

import zallevio.cultivation.ZallevioCultivation;

@Config(modid = ZallevioCultivation.MODID)
public final class CultivationConfig {
    public static final Progression PROGRESSION = new Progression();
    public static final Exploration EXPLORATION = new Exploration();

    private CultivationConfig() {}

    public static final class Progression {
        public boolean announceMajorBreakthroughs = true;
    }

    public static final class Exploration {
        // Off by default: nothing in the mod awards observation marks yet.
        public boolean insightBreakthroughRequirements = false;
    }
}
