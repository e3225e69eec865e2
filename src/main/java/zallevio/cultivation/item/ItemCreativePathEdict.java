/*
 * Server-side use handler that moves a player's primary cultivation path one step through the
 * CultivationPath enum, backward when func_70093_af() is true and forward otherwise. An unawakened
 * player is first awakened with a random spiritual root and an innate profile, so getPrimaryPath()
 * is only read from awakened data. After setting the path, it zeroes the path_switch and
 * path_instability cooldowns and the meditation ticks, and removes both pending-path entity keys.
 * It then syncs the data and broadcasts the aura so other players see the change.
 */
package zallevio.cultivation.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.World;

import zallevio.cultivation.capability.CultivationCapabilities;
import zallevio.cultivation.core.CultivationData;
import zallevio.cultivation.core.CultivationPath;
import zallevio.cultivation.core.PlayerProgressionMigration;
import zallevio.cultivation.core.SpiritualRoot;
import zallevio.cultivation.network.CultivationNetwork;
import zallevio.cultivation.util.CultivationMessages;

/**
 * 創造模式主修道途切換令；潛行時反向切換。
 */
public final class ItemCreativePathEdict extends Item {

    /**
     * Steps the primary path one place through CultivationPath.values(), wrapping at both ends.
     * Only players in creative mode, and only as an EntityPlayerMP, get past the checks
     * below.
     */
    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // When world.field_72995_K is set, the call returns SUCCESS and changes nothing. Every
        // data edit happens only in the other branch and reaches players through
        // CultivationNetwork.sync.
        if (world.field_72995_K) {
            return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, stack);
        }
        // The instanceof test also guards the cast to EntityPlayerMP further down. A player that
        // is not an EntityPlayerMP gets the denial message and FAIL.
        if (!player.field_71075_bZ.field_75098_d || !(player instanceof EntityPlayerMP)) {
            CultivationMessages.send(player, "message.zallevio_cultivation.creative_path.denied");
            return new ActionResult<ItemStack>(EnumActionResult.FAIL, stack);
        }
        CultivationData data = CultivationCapabilities.data(player);
        if (!data.isAwakened()) {
            data.awaken(SpiritualRoot.random(player.func_70681_au()));
            PlayerProgressionMigration.assignInnateProfile(data, world.func_72905_C(), player.func_110124_au(), "創造測試");
        }
        CultivationPath[] paths = CultivationPath.values();
        int offset = player.func_70093_af() ? -1 : 1;
        // floorMod keeps the index in range when stepping back from the first path. For ordinal 0
        // and offset -1, floorMod(-1, length) gives length - 1, the last path, where % would give
        // -1 and fail on the array read.
        int index = Math.floorMod(data.getPrimaryPath().ordinal() + offset, paths.length);
        CultivationPath target = paths[index];
        data.setPrimaryPath(target);
        // Zeroing both cooldowns and the meditation ticks means the new path starts with no switch
        // timers or meditation progress carried over.
        data.setCooldown("path_switch", 0L);
        data.setCooldown("path_instability", 0L);
        data.setMeditationTicks(0);
        // Both pending-path keys are removed together, so no partial pending switch is left in the
        // entity data after a forced change.
        player.getEntityData().func_82580_o("ZallevioPendingPath");
        player.getEntityData().func_82580_o("ZallevioPendingPathUntil");
        EntityPlayerMP playerMP = (EntityPlayerMP) player;
        CultivationNetwork.sync(playerMP);
        CultivationNetwork.broadcastAura(playerMP);
        CultivationMessages.send(player, "message.zallevio_cultivation.creative_path.changed",
                target.getChineseName());
        return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, stack);
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        return true;
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip,
                             ITooltipFlag flag) {
        tooltip.add(I18n.func_74838_a("tooltip.zallevio_cultivation.creative_path_edict"));
        tooltip.add(I18n.func_74838_a("tooltip.zallevio_cultivation.creative_path_edict.sneak"));
    }
}
