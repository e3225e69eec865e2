/*
 * Tests the three jade items. The inheritance jade grants manual chapters or completes a manual,
 * the physique jade grants or replaces a physique, and the origin jade evolves a matching
 * physique. Each use gives a fresh stack, optionally carrying a prepared jade's tag, and reads the
 * last chat line.
 */
package zallevio.cultivation.item;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.standin.Host;
import org.junit.Test;

import zallevio.cultivation.capability.CultivationCapabilities;
import zallevio.cultivation.core.*;
import zallevio.cultivation.registry.ModItems;

public class JadeTest {
    /**
     * JUnit creates a new instance per test method, so each test gets its own host, player and
     * data.
     */
    private final Host host = Host.boot();
    private final EntityPlayerMP player = host.addPlayer("Jade");
    private final CultivationData data = CultivationCapabilities.data(player);
    private ItemStack held;

    /** Uses a fresh jade (kept in held) and returns the last chat line. */
    private String use(String item, ItemStack made) {
        // Only the prepared stack's tag is passed on; a null made gives an item with no tag.
        held = host.give(player, item, made == null ? null : made.func_77978_p());
        host.use(player);
        List<String> chat = host.chat(player);
        return chat.get(chat.size() - 1);
    }

    @Test
    public void inheritanceJade() {
        use("inheritance_jade", null);
        // Before awakening, the jade is not consumed.
        assertEquals(1, held.func_190916_E());
        data.awaken(SpiritualRoot.METAL);
        String rolled = use("inheritance_jade", null);
        // A random jade is consumed and either fails or grants chapter 1.
        assertTrue(rolled, held.func_190926_b() && (rolled.contains("黯淡") || rolled.contains("章節 1/")));
        ManualDefinition manual = ManualRegistry.get("taibai_sword_canon");
        ItemStack complete = ItemInheritanceJade.create(manual, true);
        assertEquals("太白劍典 · 完本", complete.func_77973_b().func_77653_i(complete));
        // The complete version demands 300 insight first.
        assertTrue(use("inheritance_jade", complete).contains("感悟達 300"));
        data.addInsight(300);
        // With 300 insight the manual is comprehended: insight falls to 0, 360 METAL resonance is
        // gained and the manual becomes active.
        assertTrue(use("inheritance_jade", ItemInheritanceJade.create(manual, false)).contains("參透《太白劍典》"));
        assertEquals(0, data.getInsight());
        assertEquals(360, data.getLawResonance(LawType.METAL));
        assertEquals(manual.getId(), data.getActiveManual());
        // A manual already comprehended is refused.
        assertTrue(use("inheritance_jade", complete).contains("早已參透"));
    }

    @Test
    public void physiqueJade() {
        data.awaken(SpiritualRoot.METAL);
        use("physique_jade", ItemPhysiqueJade.create(Physique.SWORD_BONE));
        assertEquals("後天機緣", data.getPhysiqueOrigin());
        // A granted physique records its origin and adds 120 METAL resonance.
        assertEquals(120, data.getLawResonance(LawType.METAL));
        use("physique_jade", ItemPhysiqueJade.create(Physique.SWORD_BONE));
        // The same physique again leaves the jade unconsumed.
        assertEquals(1, held.func_190916_E());
        use("physique_jade", ItemPhysiqueJade.create(Physique.GOLDEN_BODY));
        // A different physique is not applied on first use; after 20 ticks a second use confirms
        // it.
        assertEquals(Physique.SWORD_BONE, data.getPhysique());
        host.tick(20);
        host.use(player);
        assertEquals(Physique.GOLDEN_BODY, data.getPhysique());
        use("physique_jade", null);
        // A tagless jade writes a random physique other than NONE into its tag when used.
        assertNotEquals(Physique.NONE, Physique.parse(held.func_77978_p().func_74779_i("Physique")));
    }

    @Test
    public void physiqueOriginJade() {
        use("physique_origin_jade", ItemPhysiqueOriginJade.create(Physique.SWORD_BONE));
        // Before awakening, the origin jade is not consumed.
        assertEquals(1, held.func_190916_E());
        data.awaken(SpiritualRoot.METAL);
        data.setPhysique(Physique.SWORD_BONE, "");
        // A jade for another physique is refused.
        assertTrue(use("physique_origin_jade", ItemPhysiqueOriginJade.create(Physique.GOLDEN_BODY)).contains("不合"));
        // Three matching uses raise the physique to stage 3, for totals of 2500 insight and 1200
        // METAL resonance.
        for (int use = 0; use < 3; use++) use("physique_origin_jade", ItemPhysiqueOriginJade.create(Physique.SWORD_BONE));
        assertEquals(3, data.getPhysiqueStage());
        assertEquals(2500, data.getInsight());
        assertEquals(1200, data.getLawResonance(LawType.METAL));
        List<String> tooltip = new ArrayList<>();
        ModItems.PHYSIQUE_ORIGIN_JADE.func_77624_a(new ItemStack(ModItems.PHYSIQUE_ORIGIN_JADE), null, tooltip, null);
        // A jade made without a physique shows it as undetermined in its tooltip.
        assertTrue(tooltip.get(1), tooltip.get(1).contains("未定"));
    }
}
