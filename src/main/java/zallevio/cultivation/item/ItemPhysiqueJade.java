/*
 * Physique-granting item whose NBT names a Physique, either written by create or rolled on first
 * use. On server use, it resolves the candidate and stops if the candidate equals the current
 * physique. When the player already has a physique other than NONE, it needs a second use that
 * confirmedFor validates against keys stored on the stack. Once accepted, it sets the physique,
 * adds law resonance, sends an effect, consumes the jade outside creative mode and syncs. The
 * tooltip shows the recorded physique.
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
 * 體質玉簡：賦予體質；更換既有體質前需在時限內再次使用確認。
 */
public final class ItemPhysiqueJade extends Item {
    public static ItemStack create(Physique physique) {
        ItemStack stack = new ItemStack(ModItems.PHYSIQUE_JADE);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("Physique", physique.name());
        stack.func_77982_d(tag);
        return stack;
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (world.field_72995_K) {
            return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, stack);
        }
        NBTTagCompound tag = stack.func_77978_p();
        // An absent tag passes an empty string to Physique.parse. A NONE result marks the jade as
        // not yet rolled.
        Physique candidate = Physique.parse(tag == null ? "" : tag.func_74779_i("Physique"));
        CultivationData data = CultivationCapabilities.data(player);
        if (candidate == Physique.NONE) {
            // An unawakened player gets PASS, and the jade stays unrolled.
            if (!data.isAwakened()) {
                return new ActionResult<ItemStack>(EnumActionResult.PASS, stack);
            }
            Physique[] values = Physique.values();
            // Picks from index 1 to length - 1, never values()[0]. With 17 constants, nextInt(16)
            // yields 0-15, giving 1-16.
            candidate = values[1 + player.func_70681_au().nextInt(values.length - 1)];
            if (tag == null) {
                tag = new NBTTagCompound();
            }
            // The rolled physique is written back, so later uses, the confirmation check and the
            // tooltip all see the same candidate.
            tag.func_74778_a("Physique", candidate.name());
            stack.func_77982_d(tag);
        }
        // Offering the physique the player already has returns PASS with a message and does not
        // consume the jade.
        if (data.getPhysique() == candidate) {
            CultivationMessages.send(player,
                    "message.zallevio_cultivation.physique.same_opportunity",
                    candidate.getChineseName());
            return new ActionResult<ItemStack>(EnumActionResult.PASS, stack);
        }
        // Replacing an existing physique takes two uses. The first records player, current
        // physique, candidate and a deadline 600 ticks past the world time. The second use must
        // match all of these to go through.
        if (data.getPhysique() != Physique.NONE && !confirmedFor(player, data, candidate, tag)) {
            if (tag == null) {
                tag = new NBTTagCompound();
            }
            tag.func_74757_a("Confirmed", true);
            tag.func_74778_a("ConfirmedFor", player.func_110124_au().toString());
            tag.func_74778_a("ConfirmedPhysique", data.getPhysique().name());
            tag.func_74778_a("ConfirmedCandidate", candidate.name());
            // Example: at world time 1,000 the deadline is 1,600. A second use at exactly 1,600
            // still passes, because confirmedFor compares with >=.
            tag.func_74772_a("ConfirmedUntil", world.func_82737_E() + 600L);
            stack.func_77982_d(tag);
            CultivationMessages.send(player, "message.zallevio_cultivation.physique.confirm",
                    data.getPhysique().getChineseName(), candidate.getChineseName());
            // The first use returns PASS and keeps the jade; only the confirmation keys on the
            // stack change.
            return new ActionResult<ItemStack>(EnumActionResult.PASS, stack);
        }
        // Acquisition records the source and adds 120 resonance to the candidate's law seed. The
        // jade is consumed unless in creative mode.
        data.setPhysique(candidate, "後天機緣");
        data.addLawResonance(candidate.getLawSeed(), 120);
        CultivationMessages.send(player, "message.zallevio_cultivation.physique.acquired",
                candidate.getChineseName());
        if (player instanceof EntityPlayerMP) {
            CultivationEffects.sendPhysique((EntityPlayerMP) player, candidate, 0, 1.35F, null);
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
     * All five conditions must hold. Storing the current physique and the candidate ties a
     * confirmation to one exact swap. If the player's physique changes in between,
     * ConfirmedPhysique no longer matches and the next use records a new confirmation instead of
     * applying. The deadline is compared with the time of the player's own world.
     */
    private static boolean confirmedFor(EntityPlayer player, CultivationData data, Physique candidate, NBTTagCompound tag) {
        return tag != null && tag.func_74767_n("Confirmed")
                && player.func_110124_au().toString().equals(tag.func_74779_i("ConfirmedFor"))
                && data.getPhysique().name().equals(tag.func_74779_i("ConfirmedPhysique"))
                && candidate.name().equals(tag.func_74779_i("ConfirmedCandidate"))
                && tag.func_74763_f("ConfirmedUntil") >= player.field_70170_p.func_82737_E();
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip,
                             ITooltipFlag flag) {
        tooltip.add(I18n.func_74838_a("tooltip.zallevio_cultivation.physique_jade"));
        NBTTagCompound tag = stack.func_77978_p();
        Physique source = Physique.parse(tag == null ? "" : tag.func_74779_i("Physique"));
        // Only a jade with a parsed physique, from create or a roll, shows the source line.
        if (source != Physique.NONE) {
            tooltip.add(I18n.func_74837_a("tooltip.zallevio_cultivation.physique_jade.source",
                    source.getChineseName()));
        }
    }
}
