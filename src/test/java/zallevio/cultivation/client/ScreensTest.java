/*
 * Drives the progression screen and its sub-screens through the Host harness. Each test starts
 * with one fire-root player who has been awakened, has resonance in the fire and earth laws, and
 * has the progression screen open with fire as primary law. The tests click buttons by id, then
 * check drawn lines, chat messages and server data.
 */
package zallevio.cultivation.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.standin.Host;
import org.junit.Before;
import org.junit.Test;

import zallevio.cultivation.capability.CultivationCapabilities;
import zallevio.cultivation.core.CultivationData;
import zallevio.cultivation.core.LawType;
import zallevio.cultivation.core.Physique;
import zallevio.cultivation.core.PhysiqueAuthorityRegistry;
import zallevio.cultivation.core.SpiritualRoot;
import zallevio.cultivation.network.CultivationNetwork;

public class ScreensTest {
    private Host host;
    private EntityPlayerMP player;
    private CultivationData data;

    @Before
    public void boot() {
        host = Host.boot();
        player = host.addPlayer("Steve");
        data = CultivationCapabilities.data(player);
        data.awaken(SpiritualRoot.FIRE);
        // Resonance in both laws lets the commands and clicks below select either one.
        data.addLawResonance(LawType.FIRE, 1000);
        data.addLawResonance(LawType.EARTH, 1000);
        host.command(player, "/cultivation law EARTH");
        // After both commands, fire is primary and there is no secondary law, as the first test's
        // drawn line shows.
        host.command(player, "/cultivation law FIRE");
        // Clearing chat makes the first chat line in each test the one caused by that test.
        host.clearChat(player);
        // The first test checks that this leaves GuiProgression open.
        host.pressKey(null);
    }

    @Test
    public void progressionScreenShowsTheStateAndSendsLawChoices() {
        assertTrue(host.screen() instanceof GuiProgression);
        List<String> drawn = host.draw(0, 0);
        assertTrue(drawn.contains("主：火之法則 · 輔：無"));
        assertTrue(drawn.contains("[image 0,0 32x32 -> 16x16]"));
        // Button 6 followed by button 100 plus a law's ordinal sets that law as the secondary law.
        host.click(6);
        host.click(100 + LawType.EARTH.ordinal());
        assertEquals("輔法則已定為「土之法則」。", host.chat(player).get(0));
        assertTrue(host.draw(0, 0).contains("主：火之法則 · 輔：土之法則"));
        // Button 1 closes the progression screen.
        host.click(1);
        assertNull(host.screen());
    }

    @Test
    public void codexChoosesThePhysiqueAuthorityOnce() {
        data.setPhysique(Physique.SWORD_BONE, "後天機緣");
        data.evolvePhysique();
        data.evolvePhysique();
        // The codex draws from synced client state, so the evolved physique must be sent before
        // the codex opens.
        CultivationNetwork.sync(player);
        host.click(3);
        assertTrue(host.screen() instanceof GuiPhysiqueCodex);
        assertTrue(host.draw(0, 0).contains("已發現體質 1/16"));
        // Clicking button 20 records branch 1 on the server data.
        host.click(20);
        assertEquals(1, data.getPhysiqueAuthorityBranch());
        // Re-initialising the screen rebuilds what it shows after the choice.
        host.screen().func_73866_w_();
        List<String> drawn = host.draw(0, 0);
        assertTrue(drawn.contains("圓滿權柄：" + PhysiqueAuthorityRegistry.get(Physique.SWORD_BONE, 1).getName()));
        // Once a branch is chosen, the other branches' authorities are no longer listed.
        assertFalse(drawn.contains(PhysiqueAuthorityRegistry.get(Physique.SWORD_BONE, 2).getName()));
        assertTrue(drawn.contains("[image 0,0 32x32 -> 24x24]"));
        // Button 1 in a sub-screen returns to the progression screen rather than closing it.
        host.click(1);
        assertTrue(host.screen() instanceof GuiProgression);
    }

    @Test
    public void breakdownListsTheServerFormulaLines() {
        host.click(4);
        assertTrue(host.screen() instanceof GuiMultiplierBreakdown);
        assertTrue(host.draw(0, 0).contains("最終倍率來源（依伺服器公式）"));
        host.click(1);
        assertTrue(host.screen() instanceof GuiProgression);
    }

    @Test
    public void meditationShowsTheAuraAroundThePlayer() {
        // This first result is discarded; only the list after the meditate command is checked.
        host.particles(player.field_70170_p);
        host.command(player, "/cultivation meditate");
        assertFalse(host.particles(player.field_70170_p).isEmpty());
    }
}
