/*
 * Server-side use handler that raises a player's realm index by one, or, when func_70093_af() is
 * true, to the first index of the next major realm as found by nextMajorRealm. An unawakened
 * player is awakened first with a random root and an innate profile. Each advance clears
 * tribulation and half-immortal state and resets cultivation to 0. It then refills either qi or
 * immortal power, depending on whether the new index is 38 or above. Finally it sends an effect,
 * syncs and broadcasts the aura.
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
import zallevio.cultivation.core.CultivationRules;
import zallevio.cultivation.core.PlayerProgressionMigration;
import zallevio.cultivation.core.SpiritualRoot;
import zallevio.cultivation.gameplay.CultivationEffects;
import zallevio.cultivation.network.CultivationNetwork;
import zallevio.cultivation.util.CultivationMessages;

/**
 * 創造模式境界提升令；潛行時跳至下一大境界。
 */
public final class ItemCreativeRealmEdict extends Item {

    /**
     * Raises the realm index by one. When sneaking it jumps to the first index of the
     * next major realm instead. It never goes past realmCount() - 1.
     */
    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (world.field_72995_K) {
            return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, stack);
        }
        if (!player.field_71075_bZ.field_75098_d || !(player instanceof EntityPlayerMP)) {
            CultivationMessages.send(player, "message.zallevio_cultivation.creative_edict.denied");
            return new ActionResult<ItemStack>(EnumActionResult.FAIL, stack);
        }
        CultivationData data = CultivationCapabilities.data(player);
        if (!data.isAwakened()) {
            data.awaken(SpiritualRoot.random(player.func_70681_au()));
            PlayerProgressionMigration.assignInnateProfile(data, world.func_72905_C(), player.func_110124_au(), "創造測試");
        }
        int current = data.getRealmIndex();
        int last = CultivationRules.realmCount() - 1;
        // At or past the last index nothing changes and PASS is returned, so a player at the top
        // realm keeps all current stats.
        if (current >= last) {
            CultivationMessages.send(player, "message.zallevio_cultivation.creative_edict.maximum");
            return new ActionResult<ItemStack>(EnumActionResult.PASS, stack);
        }
        int target = player.func_70093_af() ? nextMajorRealm(current) : current + 1;
        data.clearTribulation();
        data.setHalfImmortal(false);
        // The cap is a second guard. Because current < last here, current + 1 is at most last, and
        // nextMajorRealm never returns more than last.
        data.setRealmIndex(Math.min(last, target));
        data.setCultivation(0L);
        // Index 38 splits the two resource pools, both here and in the effect call below. At 38 or
        // above, qi is emptied and immortal power is filled to its maximum; below 38 it is the
        // reverse. The maxima are read after setRealmIndex, so they reflect the new realm.
        if (data.getRealmIndex() >= 38) {
            data.setQi(0L);
            data.setImmortalPower(CultivationRules.maxImmortalPower(data));
        } else {
            data.setImmortalPower(0L);
            data.setQi(CultivationRules.maxQi(data));
        }
        EntityPlayerMP playerMP = (EntityPlayerMP) player;
        // The effect kind is 2 from index 38 up and 0 below it. The float grows with the index:
        // index 12 gives 1.0 + 12 / 24.0 = 1.5, and index 38 gives about 2.58.
        CultivationEffects.send(playerMP, data.getRealmIndex() >= 38 ? 2 : 0,
                1.0F + data.getRealmIndex() / 24.0F);
        CultivationNetwork.sync(playerMP);
        CultivationNetwork.broadcastAura(playerMP);
        CultivationMessages.send(player, "message.zallevio_cultivation.creative_edict.advanced",
                CultivationRules.realmAt(data.getRealmIndex()).getChineseName());
        return new ActionResult<ItemStack>(EnumActionResult.SUCCESS, stack);
    }

    /**
     * Scans forward from current + 1 and returns the first index whose major realm name differs
     * from the current one. Example: if indices 4 to 7 share a major realm and current is 5, it
     * returns 8. If every later index shares the name, it returns last.
     */
    private static int nextMajorRealm(int current) {
        String major = CultivationRules.realmAt(current).getMajorRealm();
        int last = CultivationRules.realmCount() - 1;
        for (int index = current + 1; index <= last; index++) {
            if (!major.equals(CultivationRules.realmAt(index).getMajorRealm())) {
                return index;
            }
        }
        return last;
    }

    @Override
    public boolean func_77636_d(ItemStack stack) {
        return true;
    }

    @Override
    public void func_77624_a(ItemStack stack, @Nullable World world, List<String> tooltip,
                             ITooltipFlag flag) {
        tooltip.add(I18n.func_74838_a("tooltip.zallevio_cultivation.creative_realm_edict"));
        tooltip.add(I18n.func_74838_a("tooltip.zallevio_cultivation.creative_realm_edict.sneak"));
    }
}
