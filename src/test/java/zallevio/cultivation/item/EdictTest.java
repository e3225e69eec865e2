/*
 * Tests the two creative-mode edict items through a booted host. The realm edict awakens the
 * player, raises the realm or jumps a major realm; the path edict steps the primary path both ways
 * and clears the switch cooldown. A last test checks that data survives relog and respawn. data()
 * is read again after those calls because the player object is replaced.
 */
package zallevio.cultivation.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraftforge.fml.standin.Host;
import org.junit.Before;
import org.junit.Test;

import zallevio.cultivation.capability.CultivationCapabilities;
import zallevio.cultivation.client.ClientCultivationState;
import zallevio.cultivation.core.CultivationData;
import zallevio.cultivation.core.CultivationPath;
import zallevio.cultivation.core.CultivationRules;
import zallevio.cultivation.core.LawType;
import zallevio.cultivation.core.PlayerProgressionMigration;
import zallevio.cultivation.core.SpiritualRoot;

public class EdictTest {
    private Host host;
    private EntityPlayerMP player;

    @Before
    public void boot() {
        host = Host.boot();
        player = host.addPlayer("Steve");
    }

    /**
     * Reads the capability from the current player field, so it follows the replacement that relog
     * and respawn return.
     */
    private CultivationData data() {
        return CultivationCapabilities.data(player);
    }

    @Test
    public void survivalEdictsRefuseAndChangeNothing() {
        host.give(player, "creative_realm_edict", null);
        // Outside creative each edict fails with a chat notice and changes no data.
        assertEquals(EnumActionResult.FAIL, host.use(player).func_188397_a());
        host.give(player, "creative_path_edict", null);
        assertEquals(EnumActionResult.FAIL, host.use(player).func_188397_a());
        assertEquals(Arrays.asList("境界提升令僅限創造模式使用。", "道途切換令僅限創造模式使用。"), host.chat(player));
        assertFalse(data().isAwakened());
        assertEquals(CultivationPath.SWORD, data().getPrimaryPath());
    }

    @Test
    public void realmEdictAwakensAdvancesJumpsAndStopsAtTheLastRealm() {
        // Sets the capability flag the edicts require; without it they refuse as in the survival
        // test.
        player.field_71075_bZ.field_75098_d = true;
        ItemStack edict = host.give(player, "creative_realm_edict", null);
        host.use(player);
        CultivationData data = data();
        assertTrue(data.isAwakened());
        assertTrue(data.getSpiritualRoot() != SpiritualRoot.NONE);
        CultivationData same = new CultivationData();
        // Assigning the innate profile from the same world value and player id yields the same
        // aptitude and physique, so awakening by edict is repeatable per player and world.
        PlayerProgressionMigration.assignInnateProfile(same, host.world(0).func_72905_C(), player.func_110124_au(), "創造測試");
        assertEquals(same.getAptitude(), data.getAptitude());
        assertEquals(same.getPhysique(), data.getPhysique());
        assertEquals(1, data.getRealmIndex());
        // Awakening lands at realm 1 with full qi, and the client-side state is updated at once.
        assertEquals(CultivationRules.maxQi(data), data.getQi());
        assertEquals(1, ClientCultivationState.INSTANCE.realmIndex);
        // Use while sneaking jumps to the first layer of the next major realm: 1 goes to 10.
        player.func_70095_a(true);
        host.use(player);
        assertEquals(10, data.getRealmIndex());
        data.setRealmIndex(37);
        host.use(player);
        // Crossing into realm 38 empties qi and fills immortal power to its maximum.
        assertEquals(38, data.getRealmIndex());
        assertEquals(0L, data.getQi());
        assertEquals(CultivationRules.maxImmortalPower(data), data.getImmortalPower());
        data.setRealmIndex(CultivationRules.realmCount() - 1);
        // At the last realm use passes, changes nothing and explains why.
        assertEquals(EnumActionResult.PASS, host.use(player).func_188397_a());
        assertEquals("已達最高境界，無法再提升。", last(host.chat(player)));
        List<String> tooltip = new ArrayList<>();
        // The second tooltip line describes the sneaking behavior.
        edict.func_77973_b().func_77624_a(edict, null, tooltip, null);
        assertEquals("潛行使用：直接跳至下一大境界的第一層。", tooltip.get(1));
    }

    @Test
    public void pathEdictStepsBothWaysWrapsAndClearsCooldowns() {
        player.field_71075_bZ.field_75098_d = true;
        host.give(player, "creative_path_edict", null);
        host.use(player);
        // A high cooldown is set after the first use to show that the edict clears it.
        data().setCooldown("path_switch", 99999L);
        host.use(player);
        assertEquals(CultivationPath.ALCHEMY, data().getPrimaryPath());
        assertEquals(0L, data().getCooldown("path_switch"));
        player.func_70095_a(true);
        // Three sneaking uses step backward and arrive at SOUL; the client state follows.
        host.use(player);
        host.use(player);
        host.use(player);
        assertEquals(CultivationPath.SOUL, data().getPrimaryPath());
        assertEquals(CultivationPath.SOUL, ClientCultivationState.INSTANCE.path);
    }

    @Test
    public void dataSurvivesRelogAndDeath() {
        player.field_71075_bZ.field_75098_d = true;
        host.give(player, "creative_realm_edict", null);
        host.use(player);
        data().addLawResonance(LawType.FIRE, 1000);
        data().masterLaw(LawType.FIRE);
        // relog and respawn return new player objects, so the field is reassigned before data is
        // read again.
        player = host.relog(player);
        assertEquals(1, data().getRealmIndex());
        player = host.respawn(player);
        assertEquals(1, data().getRealmIndex());
        assertEquals(LawType.FIRE, data().getActiveLaw());
        assertEquals(1000, data().getLawResonance(LawType.FIRE));
    }

    private static String last(List<String> lines) {
        return lines.get(lines.size() - 1);
    }
}
