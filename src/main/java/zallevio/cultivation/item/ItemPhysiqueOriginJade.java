/*
 * Evolution item bound to one Physique through NBT under PHYSIQUE_TAG, either set by create or
 * rolled on first use. On server use, it requires an awakened player with a physique other than
 * NONE, rolls an unbound jade, and proceeds only when the jade's physique equals the player's. It
 * then calls evolvePhysique, grants resonance and insight on either outcome, consumes the jade
 * outside creative mode and syncs. The tooltip reads the same key to show a sealed line or the
 * source.
 */
package zallevio.cultivation.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;

import zallevio.cultivation.capability.CultivationCapabilities;
import zallevio.cultivation.core.CultivationData;
import zallevio.cultivation.core.Physique;
import zallevio.cultivation.gameplay.CultivationEffects;
import zallevio.cultivation.network.CultivationNetwork;
import zallevio.cultivation.registry.ModItems;
import zallevio.cultivation.util.CultivationMessages;

/**
 * 體質本源玉簡：來源記錄於 NBT，僅能使同名體質進化一階。
 */
public final class ItemPhysiqueOriginJade extends Item {
    /**
     * Shared by create, the rolling step, source() and the tooltip, so writes and reads always use
     * the same key.
     */
    private static final String PHYSIQUE_TAG = "Physique";

    public static ItemStack create(Physique physique) {
        ItemStack stack = new ItemStack(ModItems.PHYSIQUE_ORIGIN_JADE);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a(PHYSIQUE_TAG, physique.name());
        stack.func_77982_d(tag);
        return stack;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (world.field_72995_K) {
            return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, stack);
        }
        CultivationData data = CultivationCapabilities.data(player);
        // Checked before any roll, so a player without a physique never fixes a jade's physique.
        if (!data.isAwakened() || data.getPhysique() == Physique.NONE) {
            CultivationMessages.send(player, "message.zallevio_cultivation.physique_origin.no_physique");
            return new ActionResult<ItemStack>(EnumActionResult.PASS, stack);
        }
        Physique source = source(stack);
        // The roll is written before the match check. An unbound jade therefore keeps its rolled
        // physique even when this use then fails on a mismatch and returns PASS.
        if (source == Physique.NONE) {
            source = randomPhysique(player);
            NBTTagCompound tag = stack.func_77978_p();
            if (tag == null) {
                tag = new NBTTagCompound();
            }
            tag.func_74778_a(PHYSIQUE_TAG, source.name());
            stack.func_77982_d(tag);
        }
        // A mismatch returns PASS and keeps the jade.
        if (source != data.getPhysique()) {
            CultivationMessages.send(player,
                    "message.zallevio_cultivation.physique_origin.mismatch",
                    source.getChineseName(), data.getPhysique().getChineseName());
            return new ActionResult<ItemStack>(EnumActionResult.PASS, stack);
        }

        // When evolvePhysique returns false, the perfected branch pays more (500 resonance, 1,000
        // insight) than an evolution (350, 750). The jade is consumed either way unless
        // in creative mode.
        if (data.evolvePhysique()) {
            data.addLawResonance(source.getLawSeed(), 350);
            data.addInsight(750L);
            CultivationMessages.send(player, "message.zallevio_cultivation.physique.evolved",
                    source.getChineseName(), data.getPhysiqueStage());
            if (player instanceof EntityPlayerMP) {
                // Only the evolution branch sends an effect; the perfected branch sends messages
                // and grants only.
                CultivationEffects.sendPhysique((EntityPlayerMP) player, source, 1, 1.65F, null);
            }
        } else {
            data.addLawResonance(source.getLawSeed(), 500);
            data.addInsight(1_000L);
            CultivationMessages.send(player,
                    "message.zallevio_cultivation.physique.perfected", source.getChineseName());
        }
        if (!player.field_71075_bZ.field_75098_d) {
            stack.func_190918_g(1);
        }
        if (player instanceof EntityPlayerMP) {
            CultivationNetwork.sync((EntityPlayerMP) player);
        }
        return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, stack);
    }

    /**
     * An absent tag is parsed from an empty string. A NONE result marks a jade that has not been
     * bound yet.
     */
    private static Physique source(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        return Physique.parse(tag == null ? "" : tag.func_74779_i(PHYSIQUE_TAG));
    }

    /**
     * Never returns values()[0]: nextInt(length - 1) gives 0 to length - 2, so adding 1 yields
     * indices 1 to length - 1, the same rule ItemPhysiqueJade uses.
     */
    private static Physique randomPhysique(EntityPlayer player) {
        Physique[] values = Physique.values();
        return values[1 + player.func_70681_au().nextInt(values.length - 1)];
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip,
                             ITooltipFlag flag) {
        Physique source = source(stack);
        tooltip.add(I18n.func_74838_a("tooltip.zallevio_cultivation.physique_origin_jade"));
        // A jade without a bound physique shows the sealed line; otherwise the source line names
        // the physique.
        tooltip.add(source == Physique.NONE
                ? I18n.func_74838_a("tooltip.zallevio_cultivation.physique_origin_jade.sealed")
                : I18n.func_74837_a("tooltip.zallevio_cultivation.physique_origin_jade.source",
                        source.getChineseName()));
    }
}
