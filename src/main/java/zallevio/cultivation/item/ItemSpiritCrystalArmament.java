/*
 * Defines a diamond-tier sword with 4096 durability that a sneaking, awakened player of realm
 * index 18 or higher binds to their primary cultivation path by right-clicking. All per-stack
 * state (bound path, evolution stage, hidden attribute tooltip) is read and written through
 * SpiritArmamentState. ArmamentEvolutionRules turns realm index and half-immortal status into a
 * stage and a damage multiplier. Binding sets the first stage, and after that each server-side
 * inventory tick recomputes it, so the stage follows the holder's progress. The bound path then
 * picks the model variant, display name and tooltip lines.
 */
package zallevio.cultivation.item;

import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemSword;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;

import zallevio.cultivation.capability.CultivationCapabilities;
import zallevio.cultivation.core.CultivationData;
import zallevio.cultivation.core.CultivationPath;
import zallevio.cultivation.gameplay.ArmamentEvolutionRules;
import zallevio.cultivation.util.CultivationMessages;

public final class ItemSpiritCrystalArmament extends ItemSword {
    public ItemSpiritCrystalArmament() {
        super(Item.ToolMaterial.DIAMOND);
        func_77656_e(4096);
        // Registers a model property named bound_path whose value comes from
        // SpiritArmamentState.modelValue, so item models can change appearance with the stack's
        // binding.
        func_185043_a(new ResourceLocation("bound_path"),(stack,world,entity)->SpiritArmamentState.modelValue(stack));
    }

    @Override
    public ItemStack func_190903_i() {
        // Default-instance stacks get the vanilla attribute tooltip hidden before they are shown,
        // the same as crafted, used and ticked stacks.
        ItemStack stack=super.func_190903_i();
        SpiritArmamentState.hideVanillaAttributeTooltip(stack);
        return stack;
    }

    @Override
    public void func_77622_d(ItemStack stack,World world,EntityPlayer player) {
        SpiritArmamentState.hideVanillaAttributeTooltip(stack);
        super.func_77622_d(stack,world,player);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack=player.func_184586_b(hand);
        SpiritArmamentState.hideVanillaAttributeTooltip(stack);
        // Only a sneaking right-click binds; a plain right-click passes, so normal sword use still
        // happens.
        if(!player.func_70093_af()) {
            return new ActionResult<>(EnumActionResult.PASS,stack);
        }
        // The client reports success without touching any state, and binding runs only on the
        // server for a real server player.
        if(world.field_72995_K || !(player instanceof EntityPlayerMP)) {
            return new ActionResult<>(EnumActionResult.SUCCESS,stack);
        }
        CultivationData data=CultivationCapabilities.data(player);
        if(!data.isAwakened() || data.getRealmIndex()<18) {
            CultivationMessages.send(player,"message.zallevio_cultivation.armament.realm_required");
            return new ActionResult<>(EnumActionResult.FAIL,stack);
        }
        CultivationPath existing=SpiritArmamentState.boundPath(stack);
        if(existing!=null) {
            // A stack stays bound to its first path. If the player's primary path has changed
            // since then, the message calls the weapon dormant instead of already bound, and
            // nothing is rewritten.
            boolean samePathActive=existing==data.getPrimaryPath();
            CultivationMessages.send(player,samePathActive?
                    "message.zallevio_cultivation.armament.already_bound":
                    "message.zallevio_cultivation.armament.dormant",
                    existing.getChineseName());
            return new ActionResult<>(EnumActionResult.PASS,stack);
        }
        CultivationPath path=data.getPrimaryPath();
        SpiritArmamentState.bind(stack,path);
        // The stage is set at binding time, so a new weapon reflects the current realm without
        // waiting for the next inventory tick.
        SpiritArmamentState.updateStage(stack,ArmamentEvolutionRules.stageFor(data.getRealmIndex(),data.isHalfImmortal()));
        CultivationMessages.send(player,"message.zallevio_cultivation.armament.bound",path.getChineseName());
        return new ActionResult<>(EnumActionResult.SUCCESS,stack);
    }

    @Override
    public void func_77663_a(ItemStack stack,World world,Entity entity,int slot,boolean selected) {
        super.func_77663_a(stack,world,entity,slot,selected);
        SpiritArmamentState.hideVanillaAttributeTooltip(stack);
        // Unbound stacks and client copies are skipped, so only bound stacks on the server follow
        // the carrier's realm and half-immortal status.
        if(world.field_72995_K || !(entity instanceof EntityPlayer) ||
                SpiritArmamentState.boundPath(stack)==null) {
            return;
        }
        CultivationData data=CultivationCapabilities.data((EntityPlayer)entity);
        SpiritArmamentState.updateStage(stack,
                ArmamentEvolutionRules.stageFor(data.getRealmIndex(),data.isHalfImmortal()));
    }

    @Override
    public String func_77653_i(ItemStack stack) {
        CultivationPath path=SpiritArmamentState.boundPath(stack);
        // Unbound stacks keep the ordinary item name.
        if(path==null) {
            return super.func_77653_i(stack);
        }
        // The key uses the lowercased enum constant name. A constant ABC gives
        // item.zallevio_cultivation.armament.abc.name.
        return I18n.func_74838_a("item.zallevio_cultivation.armament."+path.name().toLowerCase(Locale.ROOT)+".name");
    }

    @Override
    public void func_77624_a(ItemStack stack,@Nullable World world,List<String> tooltip,ITooltipFlag flag) {
        SpiritArmamentState.hideVanillaAttributeTooltip(stack);
        tooltip.add(I18n.func_74838_a("tooltip.zallevio_cultivation.spirit_crystal_armament"));
        tooltip.add(I18n.func_74838_a("tooltip.zallevio_cultivation.spirit_crystal_armament_modes"));
        CultivationPath path=SpiritArmamentState.boundPath(stack);
        if(path==null) {
            tooltip.add(I18n.func_74838_a("tooltip.zallevio_cultivation.armament.unbound"));
            return;
        }
        ArmamentEvolutionRules.Stage stage=SpiritArmamentState.stage(stack);
        tooltip.add(I18n.func_74837_a("tooltip.zallevio_cultivation.armament.bound",path.getChineseName(),I18n.func_74838_a(
                "armament.stage."+stage.name().toLowerCase(Locale.ROOT))));
        // The multiplier is shown with two decimals, so 1.5 displays as 1.50.
        tooltip.add(I18n.func_74837_a("tooltip.zallevio_cultivation.armament.power",String.format(Locale.ROOT,"%.2f",
                ArmamentEvolutionRules.damageMultiplier(path,stage))));
        tooltip.add(I18n.func_74838_a(
                "tooltip.zallevio_cultivation.armament.resonance."+
                        path.name().toLowerCase(Locale.ROOT)));
    }
}
