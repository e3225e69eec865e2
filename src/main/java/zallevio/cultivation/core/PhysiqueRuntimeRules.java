package zallevio.cultivation.core;

import java.util.List;
import java.util.Locale;

/**
 * A physique's core resource: filled by meditation, capped by the stage, and turned into
 * resonance or insight by the perfected authority branch.
 */
public final class PhysiqueRuntimeRules {
    static final int BRANCH_REWARD = 100;

    private PhysiqueRuntimeRules() {}

    public static String resourceNameKey(Physique physique) {
        return "physique.resource." + (physique == null ? Physique.NONE : physique).name().toLowerCase(Locale.ROOT);
    }

    /** The first law in HARMONY with the physique's law seed; NONE for NONE. */
    public static LawType variantLaw(Physique physique) {
        if (physique == null || physique == Physique.NONE) return LawType.NONE;
        List<LawType> partners = LawRules.partners(physique.getLawSeed(), LawRules.Relation.HARMONY);
        return partners.isEmpty() ? LawType.NONE : partners.get(0);
    }

    public static int resourceMaximum(CultivationData data) {
        if (data.getPhysique() == Physique.NONE) return 0;
        return data.getPhysiqueStage() * 100 + data.getPhysiqueRefinement() * 100;
    }

    /** Adds one meditated second's resource and returns what was added. */
    public static int gainResource(CultivationData data, int base) {
        Physique physique = data.getPhysique();
        int maximum = resourceMaximum(data);
        if (physique == Physique.NONE || base <= 0 || maximum <= 0) return 0;
        double factor = data.getActiveLaw() == physique.getLawSeed() ? 1.12
                : data.getActiveLaw() == variantLaw(physique) ? 1.08 : 1.0;
        double rate = base * factor;
        long second = data.getMeditationTicks() / 20;
        // Rounding each call would lose the bonus on small bases, so the gain is the step of the
        // running total over the meditated seconds.
        long gain = second > 0 ? (long) Math.floor(second * rate + 1.0E-9) - (long) Math.floor((second - 1) * rate + 1.0E-9)
                : Math.round(rate);
        int before = data.getPhysiqueResource();
        int after = (int) Math.min(maximum, before + gain);
        data.setPhysiqueResource(after);
        if (after >= maximum && data.getPhysiqueStage() >= 3) {
            int branch = data.getPhysiqueAuthorityBranch();
            if (branch == 1) data.addLawResonance(physique.getLawSeed(), BRANCH_REWARD);
            else if (branch == 2) data.addInsight(BRANCH_REWARD);
            if (branch == 1 || branch == 2) data.setPhysiqueResource(0);
        }
        return Math.max(0, after - before);
    }
}
