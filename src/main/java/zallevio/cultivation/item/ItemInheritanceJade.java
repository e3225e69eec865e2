/*
 * Manual item whose NBT holds a ManualId and a Complete flag. On server use, it resolves the
 * manual from the registry. For an unbound jade held by an awakened player, it instead either
 * marks the jade Faded or binds it to a random manual as a single chapter. It then adds fragments
 * and learns the manual once fragments and insight suffice; otherwise it grants duplicate
 * resonance or reports progress. Finally it consumes the jade outside creative mode and syncs. The
 * display name reads the same two keys.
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
import zallevio.cultivation.core.ManualDefinition;
import zallevio.cultivation.core.ManualRegistry;
import zallevio.cultivation.network.CultivationNetwork;
import zallevio.cultivation.registry.ModItems;
import zallevio.cultivation.util.CultivationMessages;

/**
 * 傳承玉簡：記錄功法殘章或完本。
 */
public final class ItemInheritanceJade extends Item {
    /**
     * Writes a fresh compound onto the stack, so the jade carries only ManualId and Complete.
     */
    public static ItemStack create(ManualDefinition manual, boolean complete) {
        ItemStack stack = new ItemStack(ModItems.INHERITANCE_JADE);
        NBTTagCompound tag = new NBTTagCompound();
        tag.func_74778_a("ManualId", manual.getId());
        tag.func_74757_a("Complete", complete);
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
        // A missing tag and an id the registry does not resolve both leave manual null, which
        // sends the use into the unbound branch.
        ManualDefinition manual = tag == null ? null : ManualRegistry.get(tag.func_74779_i("ManualId"));
        CultivationData data = CultivationCapabilities.data(player);
        // Only awakened players roll on an unbound jade. One already marked Faded always fades
        // again; otherwise there is a 22% chance to fade, else it binds to a random manual as a
        // single chapter. A faded jade is consumed unless in creative mode.
        if (manual == null && data.isAwakened()) {
            if ((tag != null && tag.func_74767_n("Faded")) || player.func_70681_au().nextDouble() < 0.22) {
                // A faded roll on a jade with no tag creates one, so the Faded mark persists on a
                // creative-mode stack that is not consumed.
                if (tag == null) {
                    tag = new NBTTagCompound();
                }
                tag.func_74757_a("Faded", true);
                stack.func_77982_d(tag);
                CultivationMessages.send(player, "message.zallevio_cultivation.manual.faded");
                if (!player.field_71075_bZ.field_75098_d) {
                    stack.func_190918_g(1);
                }
                return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, stack);
            }
            manual = ManualRegistry.random(player.func_70681_au());
            if (manual != null) {
                if (tag == null) {
                    tag = new NBTTagCompound();
                }
                tag.func_74778_a("ManualId", manual.getId());
                tag.func_74757_a("Complete", false);
                stack.func_77982_d(tag);
            }
        }
        // Manual is still null here when the player is not awakened, or when ManualRegistry.random
        // returned null. The jade is kept and PASS returned.
        if (manual == null) {
            CultivationMessages.send(player, "message.zallevio_cultivation.manual.faded");
            return new ActionResult<ItemStack>(EnumActionResult.PASS, stack);
        }
        // The tag cannot be null here: a manual is only found through an existing tag or right
        // after binding writes one. A Complete jade adds all required chapters (3 for a 3-chapter
        // manual); a partial one adds 1.
        int chapters = tag.func_74767_n("Complete") ? manual.getRequiredChapters() : 1;
        data.addManualFragment(manual.getId(), chapters);
        // consumeInsight is reached only when the manual is unlearned and has enough fragments.
        // When it returns false, the chain skips the duplicate branch and ends in the progress
        // message, which reports fragments and insight cost.
        if (!data.hasLearnedManual(manual.getId())
                && data.getManualFragments(manual.getId()) >= manual.getRequiredChapters()
                && data.consumeInsight(manual.getInsightCost())) {
            data.learnManual(manual.getId());
            data.setActiveManual(manual.getId());
            // Learning grants 180 law resonance per tier; for example, tier 3 gives 540.
            data.addLawResonance(manual.getLawSeed(), 180 * manual.getTier());
            CultivationMessages.send(player, "message.zallevio_cultivation.manual.learned",
                    manual.getChineseName());
        } else if (data.hasLearnedManual(manual.getId())) {
            // Fragments for an already learned manual are still added above. In 40% of uses they
            // also give 40 resonance per tier (tier 3 gives 120); otherwise only a message is
            // sent.
            if (player.func_70681_au().nextDouble() < 0.4) {
                data.addLawResonance(manual.getLawSeed(), 40 * manual.getTier());
                CultivationMessages.send(player, "message.zallevio_cultivation.manual.duplicate",
                        manual.getChineseName());
            } else {
                CultivationMessages.send(player,
                        "message.zallevio_cultivation.manual.duplicate_faded",
                        manual.getChineseName());
            }
        } else {
            CultivationMessages.send(player, "message.zallevio_cultivation.manual.fragment",
                    manual.getChineseName(), data.getManualFragments(manual.getId()),
                    manual.getRequiredChapters(), manual.getInsightCost());
        }
        // Every outcome past this point consumes the jade unless in creative mode.
        if (!player.field_71075_bZ.field_75098_d) {
            stack.func_190918_g(1);
        }
        // Only an EntityPlayerMP is synced; the data changes above still apply to any other player
        // type.
        if (player instanceof EntityPlayerMP) {
            CultivationNetwork.sync((EntityPlayerMP) player);
        }
        return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, stack);
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        NBTTagCompound tag = stack.func_77978_p();
        ManualDefinition manual = tag == null ? null : ManualRegistry.get(tag.func_74779_i("ManualId"));
        // A resolved manual shows its name plus a complete or partial suffix chosen by the
        // Complete flag. An unbound or unresolved jade falls back to the default item name.
        return manual == null ? super.func_77653_i(stack)
                : manual.getChineseName() + (tag.func_74767_n("Complete") ? " · 完本" : " · 殘章");
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip,
                             ITooltipFlag flag) {
        tooltip.add(I18n.func_74838_a("tooltip.zallevio_cultivation.inheritance_jade"));
    }
}
