package zallevio.cultivation.world;

import javax.annotation.Nullable;

import zallevio.cultivation.core.SpiritVein;

/**
 * The aura at one block column: its concentration (1.0 on open land), the gathering boost there (a
 * fraction: 0.05 per grade at a discovered vein's heart, else 0) and the vein whose aura is
 * strongest there, or null outside every vein's reach.
 */
public final class AuraSample {
    private final double concentration;
    private final double arrayBoost;
    @Nullable
    private final SpiritVein vein;

    AuraSample(double concentration, double arrayBoost, @Nullable SpiritVein vein) {
        this.concentration = concentration;
        this.arrayBoost = arrayBoost;
        this.vein = vein;
    }

    public double getConcentration() { return concentration; }

    public double getArrayBoost() { return arrayBoost; }

    @Nullable
    public SpiritVein getVein() { return vein; }
}
