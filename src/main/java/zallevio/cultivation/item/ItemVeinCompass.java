/*
 * Implements a right-click compass that, on the server, looks up the nearest spirit vein through
 * SpiritVeinManager.nearest with a bound of 8 and samples aura concentration at the player's
 * position. With no vein, it clears the stored target and reports only the concentration and its
 * level. With a vein, CompassAttunement.activate must succeed first. The compass then marks the
 * vein discovered, stores its X and Z plus the player's dimension in the stack's NBT, and reports
 * grade, element, direction and rounded horizontal distance.
 */
package zallevio.cultivation.item;

import java.util.List;
import java.util.Locale;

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
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;

import zallevio.cultivation.core.AuraDisplay;
import zallevio.cultivation.core.SpiritVein;
import zallevio.cultivation.util.CultivationMessages;
import zallevio.cultivation.world.AuraSample;
import zallevio.cultivation.world.SpiritVeinManager;

public final class ItemVeinCompass extends Item {
    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // The client returns success without searching; only a server player runs the lookup and
        // writes NBT.
        if (world.field_72995_K || !(player instanceof EntityPlayerMP)) {
            return new ActionResult<>(EnumActionResult.SUCCESS,stack);
        }
        EntityPlayerMP playerMP = (EntityPlayerMP) player;
        BlockPos position = player.func_180425_c();
        SpiritVein vein = SpiritVeinManager.nearest(playerMP.func_71121_q(),position,8);
        AuraSample sample = SpiritVeinManager.sample(playerMP.func_71121_q(),position);
        if (vein == null) {
            setTarget(stack,null,player.field_71093_bK);
            CultivationMessages.send(player,"message.zallevio_cultivation.vein.none",
                    String.format(Locale.ROOT,"%.2f",sample.getConcentration()),
                    new TextComponentTranslation(AuraDisplay.levelKey(sample.getConcentration())));
            return new ActionResult<>(EnumActionResult.SUCCESS,stack);
        }
        // If attunement refuses, the use fails before discovery or any target write, so the
        // previous target stays on the stack.
        if (!CompassAttunement.activate(playerMP,stack)) {
            return new ActionResult<>(EnumActionResult.FAIL,stack);
        }
        SpiritVeinManager.discover(playerMP.func_71121_q(),vein);
        setTarget(stack,new BlockPos(vein.getBlockX(),position.func_177956_o(),vein.getBlockZ()),
                player.field_71093_bK);
        int dx = vein.getBlockX()-position.func_177958_n();
        int dz = vein.getBlockZ()-position.func_177952_p();
        // Distance is horizontal only: dx 30 and dz -40 give sqrt(900+1600)=50.
        int distance = (int)Math.round(Math.sqrt(dx*dx+dz*dz));
        CultivationMessages.send(player,"message.zallevio_cultivation.vein.located",
                vein.getGrade(),vein.getElement().getChineseName(),direction(dx,dz),distance,
                String.format(Locale.ROOT,"%.2f",sample.getConcentration()),
                new TextComponentTranslation(AuraDisplay.levelKey(sample.getConcentration())));
        return new ActionResult<>(EnumActionResult.SUCCESS,stack);
    }

    /**
     * Reuses any existing tag so other stack data survives. The valid flag is always written, but
     * clearing writes only false and leaves the earlier dimension and coordinates in place. Only X
     * and Z are stored, so the Y passed in is dropped.
     */
    private static void setTarget(ItemStack stack,@Nullable BlockPos target,int dimension) {
        NBTTagCompound compound = stack.func_77978_p();
        if(compound == null) {
            compound = new NBTTagCompound();
        }
        compound.func_74757_a("CompassTargetValid",target != null);
        if(target != null) {
            compound.func_74768_a("CompassTargetDimension",dimension);
            compound.func_74768_a("CompassTargetX",target.func_177958_n());
            compound.func_74768_a("CompassTargetZ",target.func_177952_p());
        }
        stack.func_77982_d(compound);
    }

    // Negative z is north, positive x is east; offsets within 8 blocks give no direction on that axis.
    private static String direction(int dx,int dz) {
        // For dx 30 and dz -40, dz below -8 picks north and dx above 8 picks east, giving north
        // followed by east; dx 5 and dz 3 give an empty string.
        String vertical = dz < -8 ? "北" : dz > 8 ? "南" : "";
        String horizontal = dx > 8 ? "東" : dx < -8 ? "西" : "";
        return vertical+horizontal;
    }

    @Override
    public void func_77624_a(ItemStack stack,@Nullable World world,List<String> tooltip,ITooltipFlag flag) {
        tooltip.add(I18n.func_74838_a("tooltip.zallevio_cultivation.vein_compass"));
    }
}
