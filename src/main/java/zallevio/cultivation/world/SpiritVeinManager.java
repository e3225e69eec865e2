package zallevio.cultivation.world;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;

import zallevio.cultivation.core.SpiritVein;
import zallevio.cultivation.core.SpiritualRoot;

/**
 * Spirit veins follow from the world seed alone: the world is cut into square regions of
 * {@link #REGION} blocks and each region holds at most one vein, rolled from a Random seeded by
 * the seed and the region's coordinates, so every call sees the same veins and nothing is
 * generated or stored except which veins have been discovered.
 */
public final class SpiritVeinManager {
    static final int REGION = 32;
    // One region in 200 holds a vein: about one vein within 256 blocks (the compass's 8 regions).
    private static final int VEIN_CHANCE = 200;
    // Within this many blocks of a discovered vein's heart its aura gathers by itself.
    static final int HEART = 8;
    private static final Map<WorldServer, Set<Long>> DISCOVERED = new WeakHashMap<>();

    private SpiritVeinManager() {}

    public static AuraSample sample(WorldServer world, BlockPos pos) {
        int x = pos.func_177958_n(), z = pos.func_177952_p();
        int span = reach(5) / REGION + 1;
        double concentration = 1.0D, strongest = 0.0D;
        SpiritVein covering = null;
        for (SpiritVein vein : veinsAround(world, x, z, span)) {
            double share = share(vein, distance(vein, x, z));
            concentration += share;
            if (share > strongest) { strongest = share; covering = vein; }
        }
        double boost = covering != null && distance(covering, x, z) <= HEART && isDiscovered(world, covering)
                ? covering.getGrade() * 0.05D : 0.0D;
        return new AuraSample(concentration, boost, covering);
    }

    /** The closest vein whose heart lies within radius regions (radius * 32 blocks) of pos, or null. */
    @Nullable
    public static SpiritVein nearest(WorldServer world, BlockPos pos, int radius) {
        int x = pos.func_177958_n(), z = pos.func_177952_p();
        SpiritVein best = null;
        double bestDistance = radius * (double) REGION;
        for (SpiritVein vein : veinsAround(world, x, z, radius)) {
            if (distance(vein, x, z) <= bestDistance) {
                best = vein;
                bestDistance = distance(vein, x, z);
            }
        }
        return best;
    }

    private static List<SpiritVein> veinsAround(WorldServer world, int x, int z, int span) {
        List<SpiritVein> veins = new ArrayList<>();
        for (int rx = Math.floorDiv(x, REGION) - span; rx <= Math.floorDiv(x, REGION) + span; rx++)
            for (int rz = Math.floorDiv(z, REGION) - span; rz <= Math.floorDiv(z, REGION) + span; rz++) {
                SpiritVein vein = veinAt(world.func_72905_C(), rx, rz);
                if (vein != null) veins.add(vein);
            }
        return veins;
    }

    public static void discover(WorldServer world, SpiritVein vein) {
        DISCOVERED.computeIfAbsent(world, key -> new HashSet<>()).add(key(vein));
    }

    static boolean isDiscovered(WorldServer world, SpiritVein vein) {
        Set<Long> found = DISCOVERED.get(world);
        return found != null && found.contains(key(vein));
    }

    @Nullable
    static SpiritVein veinAt(long seed, int regionX, int regionZ) {
        long mixed = seed + regionX * 341873128712L + regionZ * 132897987541L;
        // Neighbouring regions give near seeds; spreading the bits keeps their first rolls apart.
        Random random = new Random((mixed ^ (mixed >>> 33)) * 0xff51afd7ed558ccdL);
        if (random.nextInt(VEIN_CHANCE) != 0) return null;
        int x = regionX * REGION + random.nextInt(REGION);
        int z = regionZ * REGION + random.nextInt(REGION);
        // Grades 1..5 with chances 9, 7, 5, 3 and 1 in 25.
        int grade = 5 - (int) Math.sqrt(random.nextInt(25));
        return new SpiritVein(grade, SpiritualRoot.random(random), x, z);
    }

    static int reach(int grade) {
        return 32 + 16 * grade;
    }

    /** Aura a vein adds at a distance: 0.6 per grade at its heart, falling linearly to 0 at its reach. */
    static double share(SpiritVein vein, double distance) {
        return Math.max(0.0D, vein.getGrade() * 0.6D * (1.0D - distance / reach(vein.getGrade())));
    }

    private static double distance(SpiritVein vein, int x, int z) {
        double dx = vein.getBlockX() - x, dz = vein.getBlockZ() - z;
        return Math.sqrt(dx * dx + dz * dz);
    }

    private static long key(SpiritVein vein) {
        return ((long) vein.getBlockX() << 32) | (vein.getBlockZ() & 0xFFFFFFFFL);
    }
}
