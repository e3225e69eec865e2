/*
 * Checks spirit veins, aura samples and the anchor return against a running Host. The first three
 * tests each boot their own Host, move the player by setting coordinates, act through use, command
 * or tick, then read the result from the player's chat, the compass stack's tag or
 * SpiritVeinManager. The fourth test calls veinAt with a fixed seed and needs no world. Spots are
 * found by scanning with near, so the tests hold for whatever veins the seed places rather than
 * for fixed coordinates.
 */
package zallevio.cultivation.world;

import static org.junit.Assert.*;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.standin.Host;
import org.junit.Test;

import zallevio.cultivation.capability.CultivationCapabilities;
import zallevio.cultivation.core.AuraDisplay;
import zallevio.cultivation.core.SpiritVein;
import zallevio.cultivation.core.SpiritualRoot;

public class WorldTest {
    /**
     * Steps x by 300 from 0 along the given z line at height 64. It returns the first position
     * where nearest, called with 8, finds a vein if vein is true or finds none if it is false. The
     * loop has no bound and keeps going until such a spot turns up.
     */
    private static BlockPos near(WorldServer world, int z, boolean vein) {
        for (int x = 0; ; x += 300) {
            BlockPos pos = new BlockPos(x, 64, z);
            if ((SpiritVeinManager.nearest(world, pos, 8) != null) == vein) return pos;
        }
    }

    /**
     * Returns the newest chat line; get(size - 1) throws if the player has received nothing yet.
     */
    private static String lastChat(Host host, EntityPlayerMP player) {
        List<String> chat = host.chat(player);
        return chat.get(chat.size() - 1);
    }

    /**
     * The tag checks read the stack that give returned, so they rely on using the compass writing
     * into that same stack.
     */
    @Test
    public void compassReadsTheNearestVeinRefusesDuringCooldownAndSaysWhenNoneIsNear() {
        Host host = Host.boot();
        EntityPlayerMP player = host.addPlayer("Seeker");
        WorldServer world = host.world(0);
        CultivationCapabilities.data(player).awaken(SpiritualRoot.FIRE);
        ItemStack compass = host.give(player, "vein_compass", null);
        // Both spots are chosen to have a vein, 20000 blocks apart in z; a and b come from the
        // same nearest call that the compass targets are compared against.
        BlockPos first = near(world, 0, true), second = near(world, 20000, true);
        SpiritVein a = SpiritVeinManager.nearest(world, first, 8), b = SpiritVeinManager.nearest(world, second, 8);
        player.func_70634_a(first.func_177958_n(), 64, first.func_177952_p());
        host.use(player);
        assertTrue(lastChat(host, player), lastChat(host, player).contains(a.getGrade() + " 品靈脈"));
        assertEquals(a.getBlockX(), compass.func_77978_p().func_74762_e("CompassTargetX"));
        player.func_70634_a(second.func_177958_n(), 64, second.func_177952_p());
        host.use(player);
        // A second use straight away must be refused with a message containing 秒後, and the target
        // must stay on a.
        assertTrue(lastChat(host, player).contains("秒後"));
        assertEquals(a.getBlockX(), compass.func_77978_p().func_74762_e("CompassTargetX"));
        // 100 ticks must be enough for the cooldown to lapse, so the third use moves the target to
        // b.
        host.tick(100);
        host.use(player);
        assertEquals(b.getBlockX(), compass.func_77978_p().func_74762_e("CompassTargetX"));
        // At a spot with no vein, the compass must report 感應不到 and mark its target invalid rather
        // than keep b.
        BlockPos empty = near(world, -20000, false);
        player.func_70634_a(empty.func_177958_n(), 64, empty.func_177952_p());
        host.use(player);
        assertTrue(lastChat(host, player).contains("感應不到"));
        assertFalse(compass.func_77978_p().func_74767_n("CompassTargetValid"));
    }

    /**
     * Marks the anchor in dimension 0, then moves to dimension -1 through a teleporter that only
     * places the player at 5, 80, 5. Return must bring back both the dimension and the exact
     * position.
     */
    @Test
    public void returnCarriesThePlayerToTheAnchorAcrossDimensions() {
        Host host = Host.boot();
        EntityPlayerMP player = host.addPlayer("Walker");
        CultivationCapabilities.data(player).awaken(SpiritualRoot.WATER);
        player.func_70634_a(100.5, 70, -20.5);
        host.command(player, "/cultivation mark");
        player.changeDimension(-1, (world, entity, yaw) -> entity.func_70012_b(5, 80, 5, yaw, 0));
        assertEquals(-1, player.field_71093_bK);
        host.command(player, "/cultivation return");
        assertEquals(0, player.field_71093_bK);
        assertEquals(-20.5, player.field_70161_v, 1e-9);
        // The expected text shows block coordinates rounded down, 100.5 to 100 and -20.5 to -21,
        // while the z check above expects the exact -20.5.
        assertEquals("已回到空間錨點（100, 70, -21）。", lastChat(host, player));
    }

    @Test
    public void auraPeaksAtAVeinHeartAndGathersOnlyOnceTheVeinIsDiscovered() {
        Host host = Host.boot();
        WorldServer world = host.world(0);
        SpiritVein vein = SpiritVeinManager.nearest(world, near(world, 40000, true), 8);
        BlockPos heart = new BlockPos(vein.getBlockX(), 64, vein.getBlockZ());
        AuraSample sample = SpiritVeinManager.sample(world, heart);
        // At the heart, concentration must reach 1 + 0.6 per grade, so a grade 3 vein needs at
        // least 2.8; the 1e-9 allows for rounding.
        assertTrue(sample.getConcentration() >= 1.0 + vein.getGrade() * 0.6 - 1e-9);
        assertEquals(vein.getBlockZ(), sample.getVein().getBlockZ());
        assertEquals(0.0, sample.getArrayBoost(), 0);
        SpiritVeinManager.discover(world, vein);
        // The array boost is 0 until discover is called, then 0.05 per grade, which is 0.15 for
        // grade 3.
        assertEquals(vein.getGrade() * 0.05, SpiritVeinManager.sample(world, heart).getArrayBoost(), 1e-9);
        // With no vein near, concentration must be exactly 1.0, which levelKey calls ordinary; 4.0
        // must map to overflowing.
        AuraSample open = SpiritVeinManager.sample(world, near(world, -40000, false));
        assertEquals(1.0, open.getConcentration(), 0);
        assertNull(open.getVein());
        assertEquals("aura.zallevio_cultivation.level.ordinary", AuraDisplay.levelKey(open.getConcentration()));
        assertEquals("aura.zallevio_cultivation.level.overflowing", AuraDisplay.levelKey(4.0));
    }

    /**
     * Scans a 100 by 100 grid of regions for seed 42 through veinAt alone.
     */
    @Test
    public void veinsFollowTheSeedAtAboutOneRegionInTwoHundred() {
        int veins = 0;
        for (int rx = 0; rx < 100; rx++) {
            for (int rz = 0; rz < 100; rz++) {
                SpiritVein vein = SpiritVeinManager.veinAt(42L, rx, rz);
                if (vein == null) continue;
                veins++;
                // Asking again with the same seed and region must give the same vein.
                assertEquals(vein.getBlockX(), SpiritVeinManager.veinAt(42L, rx, rz).getBlockX());
                // The vein's block x must fall inside its own region, so floorDiv by REGION
                // recovers rx.
                assertEquals(rx, Math.floorDiv(vein.getBlockX(), SpiritVeinManager.REGION));
                assertTrue(vein.getGrade() >= 1 && vein.getGrade() <= 5);
            }
        }
        // One region in 200 out of 10000 gives 50 veins; the test accepts 31 to 74 and reports the
        // count on failure.
        assertTrue(String.valueOf(veins), veins > 30 && veins < 75);
    }
}
