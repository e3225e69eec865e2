/*
 * Raises the damage dealt with a spirit crystal armament. Each evolution stage carries a bonus,
 * and stageFor maps a realm, or half-immortality, to a stage. onHurt multiplies the hurt amount
 * only when a player is the damage source, holds such an armament in the main hand, and that blade
 * is bound to the player's primary path. onHurt reads the stage from the held stack through
 * SpiritArmamentState rather than calling stageFor.
 */
package zallevio.cultivation.gameplay;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

import zallevio.cultivation.capability.CultivationCapabilities;
import zallevio.cultivation.core.CultivationPath;
import zallevio.cultivation.item.ItemSpiritCrystalArmament;
import zallevio.cultivation.item.SpiritArmamentState;

public final class ArmamentEvolutionRules {
    public enum Stage {
        SEALED(0.0D), NASCENT(0.3D), SPIRITED(0.6D), MANIFEST(1.0D), IMMORTAL(1.5D);

        private final double bonus;

        Stage(double bonus) { this.bonus = bonus; }
    }

    private ArmamentEvolutionRules() {}

    /** Below 18 sealed; 18-25 (元嬰, 化神) nascent; 26-33 spirited; 34-37 manifest; 38+ or half-immortal immortal. */
    public static Stage stageFor(int realm, boolean halfImmortal) {
        if (halfImmortal || realm >= 38) return Stage.IMMORTAL;
        return realm >= 34 ? Stage.MANIFEST : realm >= 26 ? Stage.SPIRITED : realm >= 18 ? Stage.NASCENT : Stage.SEALED;
    }

    public static double damageMultiplier(CultivationPath path, Stage stage) {
        // Sword scales the stage bonus by 1.2, body by 1.0 and every other path by 0.8; e.g. SWORD
        // at MANIFEST gives 1 + 1.0 × 1.2 = 2.2 times the damage, while SEALED gives 1.0 on any
        // path.
        double resonance = path == CultivationPath.SWORD ? 1.2D : path == CultivationPath.BODY ? 1.0D : 0.8D;
        return 1.0D + stage.bonus * resonance;
    }

    public static void onHurt(LivingHurtEvent event) {
        Entity source = event.getSource().func_76346_g();
        if (!(source instanceof EntityPlayer)) return;
        EntityPlayer player = (EntityPlayer) source;
        ItemStack held = player.func_184614_ca();
        if (!(held.func_77973_b() instanceof ItemSpiritCrystalArmament)) return;
        CultivationPath path = SpiritArmamentState.boundPath(held);
        // A blade bound to another path than the primary one lies dormant and strikes plainly.
        if (path == null || path != CultivationCapabilities.data(player).getPrimaryPath()) return;
        event.setAmount((float) (event.getAmount() * damageMultiplier(path, SpiritArmamentState.stage(held))));
    }
}
