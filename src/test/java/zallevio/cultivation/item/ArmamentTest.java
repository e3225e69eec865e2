/*
 * Tests the spirit crystal armament: it binds to the holder's path from realm 18, and its stage
 * grows with the realm. The damage bonus applies only while the holder stays on the bound path.
 * Static stage and multiplier rules are checked separately from the in-game item.
 */
package zallevio.cultivation.item;

import static org.junit.Assert.*;

import java.util.List;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.standin.Host;
import org.junit.Test;

import zallevio.cultivation.capability.CultivationCapabilities;
import zallevio.cultivation.core.CultivationData;
import zallevio.cultivation.core.CultivationPath;
import zallevio.cultivation.core.SpiritualRoot;
import zallevio.cultivation.gameplay.ArmamentEvolutionRules;
import zallevio.cultivation.gameplay.ArmamentEvolutionRules.Stage;

public class ArmamentTest {
    /**
     * Spawns a fresh 100-health dummy and has the player attack it, so each call measures one hit
     * from full health.
     */
    private static float hit(Host host, EntityPlayerMP player) {
        EntityLivingBase target = host.spawn(host.world(0), "Dummy", 100.0F, 2, 64, 0);
        host.attack(player, target);
        return 100.0F - target.func_110143_aJ();
    }

    @Test
    public void armamentBindsFromRealm18FollowsTheRealmAndStrikesHarderOnlyOnItsPath() {
        Host host = Host.boot();
        EntityPlayerMP player = host.addPlayer("Blade");
        CultivationData data = CultivationCapabilities.data(player);
        data.awaken(SpiritualRoot.METAL);
        data.setRealmIndex(17);
        ItemStack blade = host.give(player, "spirit_crystal_armament", null);
        // Use while sneaking tries to bind; at realm 17 the blade stays unbound.
        player.func_70095_a(true);
        host.use(player);
        assertNull(SpiritArmamentState.boundPath(blade));
        data.setRealmIndex(18);
        // At realm 18 it binds to the player's current primary path.
        host.use(player);
        assertEquals(CultivationPath.SWORD, SpiritArmamentState.boundPath(blade));
        assertEquals(Stage.NASCENT, SpiritArmamentState.stage(blade));
        data.setRealmIndex(26);
        // One tick lets the held blade take the new realm's stage.
        host.tick(1);
        assertEquals(Stage.SPIRITED, SpiritArmamentState.stage(blade));
        float empowered = hit(host, player);
        assertTrue(empowered > 0);
        // After leaving the sword path, use reports the blade as dormant but keeps the binding.
        data.setPrimaryPath(CultivationPath.BODY);
        host.use(player);
        List<String> chat = host.chat(player);
        assertTrue(chat.get(chat.size() - 1).contains("沉眠"));
        assertEquals(CultivationPath.SWORD, SpiritArmamentState.boundPath(blade));
        // The on-path hit is 1.72 times the off-path hit.
        assertEquals(hit(host, player) * 1.72F, empowered, 1e-3F);
    }

    @Test
    public void stagesFollowTheRealmAndTheSwordPathResonatesMost() {
        assertEquals(Stage.SEALED, ArmamentEvolutionRules.stageFor(17, false));
        assertEquals(Stage.NASCENT, ArmamentEvolutionRules.stageFor(25, false));
        assertEquals(Stage.MANIFEST, ArmamentEvolutionRules.stageFor(37, false));
        // The second argument lifts realm 37 to the immortal stage.
        assertEquals(Stage.IMMORTAL, ArmamentEvolutionRules.stageFor(37, true));
        // The sealed stage gives no bonus; at the immortal stage the sword path gets 2.8 and soul
        // 2.2.
        assertEquals(1.0, ArmamentEvolutionRules.damageMultiplier(CultivationPath.SWORD, Stage.SEALED), 0);
        assertEquals(2.8, ArmamentEvolutionRules.damageMultiplier(CultivationPath.SWORD, Stage.IMMORTAL), 1e-9);
        assertEquals(2.2, ArmamentEvolutionRules.damageMultiplier(CultivationPath.SOUL, Stage.IMMORTAL), 1e-9);
    }
}
