/*
 * Keeps a spirit armament's bound path and evolution stage as enum names in the stack's NBT and
 * reads them back. The writers create the compound on demand through tag(), while the readers
 * never create one and fall back to defaults. modelValue turns the bound path into the number the
 * item model's overrides select on, and hideVanillaAttributeTooltip sets one HideFlags bit.
 */
package zallevio.cultivation.item;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import zallevio.cultivation.core.CultivationPath;
import zallevio.cultivation.gameplay.ArmamentEvolutionRules;

public final class SpiritArmamentState {
    private static final String PATH = "ArmamentPath";
    private static final String STAGE = "ArmamentStage";
    // Bit 2 of HideFlags hides the attribute modifier lines of the tooltip.
    private static final int HIDE_ATTRIBUTES = 2;

    private SpiritArmamentState() {}

    public static void bind(ItemStack stack, CultivationPath path) {
        tag(stack).func_74778_a(PATH, path.name());
    }

    @Nullable
    public static CultivationPath boundPath(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        // A stack without a tag has no bound path; otherwise parsing of the stored name is left to
        // parseOrNull.
        return tag == null ? null : CultivationPath.parseOrNull(tag.func_74779_i(PATH));
    }

    public static void updateStage(ItemStack stack, ArmamentEvolutionRules.Stage stage) {
        tag(stack).func_74778_a(STAGE, stage.name());
    }

    public static ArmamentEvolutionRules.Stage stage(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        // A missing tag or key gives "", which matches no stage name, so the result falls through
        // to SEALED. An unknown stored name does the same.
        String name = tag == null ? "" : tag.func_74779_i(STAGE);
        for (ArmamentEvolutionRules.Stage stage : ArmamentEvolutionRules.Stage.values()) {
            if (stage.name().equals(name)) return stage;
        }
        return ArmamentEvolutionRules.Stage.SEALED;
    }

    /** 0 unbound, else 0.2 per path in declaration order (SWORD 0.2 ... SOUL 1.0), as the model's overrides expect. */
    public static float modelValue(ItemStack stack) {
        CultivationPath path = boundPath(stack);
        // For example, ordinal 2 gives 3 × 0.2 = 0.6.
        return path == null ? 0.0F : (path.ordinal() + 1) * 0.2F;
    }

    public static void hideVanillaAttributeTooltip(ItemStack stack) {
        NBTTagCompound tag = tag(stack);
        // OR keeps any hide bits already set, and an absent key reads as 0, so repeated calls
        // change nothing.
        tag.func_74768_a("HideFlags", tag.func_74762_e("HideFlags") | HIDE_ATTRIBUTES);
    }

    /**
     * Attaches a new compound to the stack when there is none, so that writes through it persist.
     */
    private static NBTTagCompound tag(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        if (tag == null) {
            tag = new NBTTagCompound();
            stack.func_77982_d(tag);
        }
        return tag;
    }
}
