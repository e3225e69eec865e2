package zallevio.cultivation.core;

import java.util.Random;
import java.util.UUID;

public final class PlayerProgressionMigration {
    private static final double INNATE_PHYSIQUE_CHANCE = 0.2D;

    private PlayerProgressionMigration() {}

    /**
     * Aptitude 70..130 around the neutral 100, and perhaps an innate physique, both drawn from the
     * world seed and the player's UUID, so the same player in the same world always gets the same.
     */
    public static void assignInnateProfile(CultivationData data, long worldSeed, UUID playerId, String origin) {
        Random random = new Random(worldSeed * 31L + playerId.getMostSignificantBits() ^ playerId.getLeastSignificantBits());
        data.setAptitude(70 + random.nextInt(61));
        if (random.nextDouble() < INNATE_PHYSIQUE_CHANCE && data.getPhysique() == Physique.NONE) {
            Physique[] physiques = Physique.values();
            data.setPhysique(physiques[1 + random.nextInt(physiques.length - 1)], origin);
        }
    }

    /** Players awakened before roots existed get the root of their primary path. */
    public static void migrate(CultivationData data) {
        if (data.isAwakened() && data.getSpiritualRoot() == SpiritualRoot.NONE)
            data.setSpiritualRoot(SpiritualRoot.legacyFor(data.getPrimaryPath()));
    }
}
