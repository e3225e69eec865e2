/*
 * Drives each /cultivation subcommand through a booted game host and checks both the chat reply
 * and the resulting CultivationData. A fresh host and an awakened fire-root player are made before
 * every test. Commands go through run, which returns only the reply to that one command. host.tick
 * advances time where meditation and tribulation strikes depend on it.
 */
package zallevio.cultivation.gameplay;

import static org.junit.Assert.*;

import java.util.Random;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.standin.Host;
import org.junit.Before;
import org.junit.Test;

import zallevio.cultivation.capability.CultivationCapabilities;
import zallevio.cultivation.core.CultivationData;
import zallevio.cultivation.core.CultivationPath;
import zallevio.cultivation.core.CultivationRules;
import zallevio.cultivation.core.LawType;
import zallevio.cultivation.core.ManualRegistry;
import zallevio.cultivation.core.Physique;
import zallevio.cultivation.core.SpiritVein;
import zallevio.cultivation.core.SpiritualRoot;
import zallevio.cultivation.world.SpiritVeinManager;

/** Every action as a player types it, through /cultivation. */
public class CultivationActionsTest {
    private Host host;
    private EntityPlayerMP player;
    private CultivationData data;

    @Before
    public void boot() {
        // A new host per test keeps players, worlds and cooldowns from leaking between tests.
        host = Host.boot();
        player = host.addPlayer("Lin");
        // data is the player's live capability object, so changes made here reach the player, and
        // command effects show up in it.
        data = CultivationCapabilities.data(player);
        data.awaken(SpiritualRoot.FIRE);
    }

    private String run(EntityPlayerMP who, String line) {
        // Clearing first means the joined text holds only this command's reply.
        host.clearChat(who);
        host.command(who, "/cultivation " + line);
        return String.join("\n", host.chat(who));
    }

    private String run(String line) { return run(player, line); }

    /**
     * Sets cultivation exactly to the realm's requirement, the least that lets a breakthrough be
     * attempted.
     */
    private void ready(int realm) {
        data.setRealmIndex(realm);
        data.setCultivation(CultivationRules.realmAt(realm).getRequiredCultivation());
    }

    @Test
    public void dormantPlayersAreRefusedAndUnknownTypesPrintHelp() {
        // A second player who is never awakened.
        EntityPlayerMP dormant = host.addPlayer("Mo");
        assertTrue(run(dormant, "meditate").contains("尚未覺醒"));
        // An unknown subcommand prints help, which lists sect_invite.
        assertTrue(run("whatever").contains("sect_invite"));
    }

    @Test
    public void statusShowsQiBelowImmortalityAndImmortalPowerFrom38() {
        String status = run("status");
        for (String part : new String[] {"境界", "火靈根", "修為", "靈力", "經脈", "資質", "感悟", "靈氣濃度"}) assertTrue(part, status.contains(part));
        // Immortal power is not shown below realm 38.
        assertFalse(status.contains("仙元"));
        data.setRealmIndex(38);
        assertTrue(run("status").contains("仙元"));
    }

    @Test
    public void meditationCountsTicksAndGathersCultivationAndQi() {
        run("meditate");
        // Each of the 40 ticks counts while meditating.
        host.tick(40);
        assertEquals(40, data.getMeditationTicks());
        assertTrue(data.getCultivation() > 0 && data.getQi() > 0);
        // Running meditate again turns it off.
        assertTrue(run("meditate").contains("停止打坐"));
    }

    @Test
    public void pathIsFreeBeforeFoundationThenNeedsTheJade() {
        assertTrue(run("path nowhere").contains("沒有這條道途"));
        // Choosing a path is free before foundation, but switching starts a cooldown that blocks
        // the next switch.
        assertTrue(run("path body").contains("選定了體修"));
        assertTrue(run("path soul").contains("秒才能再轉"));
        // With the cooldown cleared and realm 10 reached, the reply demands the jade.
        data.setCooldown("path_switch", 0L);
        data.setRealmIndex(10);
        assertTrue(run("path soul").contains("轉道玉髓"));
        // The player is placed on the nearest spirit vein, given the jade, and set meditating with
        // 1200 ticks so every condition holds.
        SpiritVein vein = SpiritVeinManager.nearest(host.world(0), player.func_180425_c(), 64);
        player.func_70634_a(vein.getBlockX() + 0.5D, 64.0D, vein.getBlockZ() + 0.5D);
        ItemStack jade = host.give(player, "path_change_jade", null);
        data.setMeditating(true);
        data.setMeditationTicks(1200);
        // The first valid request only asks for the command again; the second performs the switch
        // and uses up the jade.
        assertTrue(run("path soul").contains("再次下令"));
        run("path soul");
        assertEquals(CultivationPath.SOUL, data.getPrimaryPath());
        assertTrue(jade.func_190926_b());
    }

    @Test
    public void lawsManualsAndPhysiqueAuthority() {
        data.setRealmIndex(20);
        // Before mastery the reply shows resonance progress toward 1000.
        assertTrue(run("law fire").contains("0/1000"));
        data.addLawResonance(LawType.FIRE, 1000);
        run("law fire");
        assertEquals(LawType.FIRE, data.getActiveLaw());
        assertTrue(run("manual nothing").contains("殘篇"));
        // A seeded Random picks the same manual on every run.
        String manual = ManualRegistry.random(new Random(1)).getId();
        data.addManualFragment(manual, 1);
        run("manual " + manual);
        assertEquals(manual, data.getActiveManual());
        data.setPhysique(Physique.SWORD_BONE, "test");
        // Refused at stage 1: the branch stays 0 until two evolutions.
        run("physique_authority 1");
        assertEquals(0, data.getPhysiqueAuthorityBranch());
        data.evolvePhysique();
        data.evolvePhysique();
        run("physique_authority 2");
        assertEquals(2, data.getPhysiqueAuthorityBranch());
    }

    @Test
    public void breakthroughConfirmsFoundationAdvancesAndAnnounces() {
        EntityPlayerMP witness = host.addPlayer("Su");
        assertTrue(run("breakthrough").contains("修為不足"));
        // High aptitude makes success likely; at realm 9 the foundation breakthrough first demands
        // confirmation.
        data.setAptitude(1000);
        ready(9);
        assertTrue(run("breakthrough").contains("再次突破"));
        // 95% a roll; a failed roll asks for the confirmation again.
        for (int i = 0; i < 40 && data.getRealmIndex() == 9; i++) { ready(9); run("breakthrough"); }
        assertEquals(10, data.getRealmIndex());
        // Another online player receives the announcement.
        assertTrue(String.join("", host.chat(witness)).contains("Lin 突破至築基初期"));
        data.setRealmIndex(47);
        // Realm 47 is the peak, and breakthrough is refused there.
        assertTrue(run("breakthrough").contains("大道之巔"));
    }

    @Test
    public void tribulationStrikesOverTicksAndMakesAHalfImmortalAt37() {
        ready(37);
        // From realm 37 the breakthrough starts a tribulation whose strikes land over ticks.
        assertTrue(run("breakthrough").contains("天劫降臨"));
        while (data.getTribulationStrikes() > 1) host.tick(1);
        // Half-immortal status is granted when one strike remains, before the realm changes.
        assertTrue(data.isHalfImmortal());
        while (data.getTribulationStrikes() > 0) host.tick(1);
        assertEquals(38, data.getRealmIndex());
        // The strikes deal real damage to the player.
        assertTrue(player.func_110143_aJ() < 20.0F);
    }

    @Test
    public void dyingInTheTribulationFailsIt() {
        ready(40);
        long cultivation = data.getCultivation();
        run("breakthrough");
        // Health drops to 1 so the next strike kills.
        player.func_70606_j(1.0F);
        host.tick(80);
        assertEquals(0, data.getTribulationStrikes());
        assertEquals(40, data.getRealmIndex());
        // Dying halves the cultivation and adds 20 meridian damage, twice the ordinary failure's
        // 10, while the realm stays at 40.
        assertEquals(cultivation / 2L, data.getCultivation());
        assertEquals(20, data.getMeridianDamage());
    }

    @Test
    public void skillsCastFromSlotsAndRefuseWhatTheyMust() {
        // A target 2.5 blocks away along x, close enough for the cast to hit.
        EntityLivingBase target = host.spawn(host.world(0), "zombie", 20.0F, 2.5D, 64.0D, 0.5D);
        data.setQi(100L);
        // Each refusal has its own reply: unknown id, realm too low, wrong path, and a skill the
        // slot will not take.
        assertTrue(run("skill nothing").contains("沒有名為"));
        assertTrue(run("skill sword_array").contains("方可施展"));
        assertTrue(run("skill body_fist").contains("不是你目前的道途"));
        assertTrue(run("equip primary|sword_myriad").contains("無法裝入"));
        run("equip primary|sword_qi");
        assertEquals("sword_qi", data.getPrimarySkill());
        // Casting from the slot hits the zombie, costs 20 of the 100 qi and adds one sword
        // mastery.
        assertTrue(run("skill primary").contains("擊中 1 個"));
        assertTrue(target.func_110143_aJ() < 20.0F);
        assertEquals(80L, data.getQi());
        assertEquals(1, data.getPathMastery(CultivationPath.SWORD));
        // A second cast is blocked by the cooldown; once it is cleared, the lack of qi is reported
        // instead.
        assertTrue(run("skill sword_qi").contains("冷卻中"));
        data.setCooldown("sword_qi", 0L);
        data.setQi(0L);
        assertTrue(run("skill sword_qi").contains("你只有 0"));
        data.setRealmIndex(4);
        // A passive skill is refused when cast but appears in the skills list.
        assertTrue(run("skill sword_heart").contains("被動"));
        assertTrue(run("skills").contains("劍心通明"));
        // An empty id after the separator clears the slot.
        run("equip primary|");
        assertEquals("", data.getPrimarySkill());
    }

    @Test
    public void sectsFormBetweenTwoPlayers() {
        EntityPlayerMP friend = host.addPlayer("Su");
        CultivationCapabilities.data(friend).awaken(SpiritualRoot.WOOD);
        // Accepting with no pending invitation is refused.
        assertTrue(run(friend, "sect_accept").contains("沒有待回覆"));
        run("sect_create 青雲門");
        assertTrue(run("sect_invite Nobody").contains("找不到"));
        run("sect_invite Su");
        assertTrue(run(friend, "sect_accept").contains("加入了「青雲門」"));
        // A sect member cannot found a second sect.
        assertTrue(run(friend, "sect_create 別派").contains("已是"));
        // When the founder leaves, leadership passes to the remaining member and the founder's
        // sect name becomes empty.
        run("sect_leave");
        assertTrue(CultivationCapabilities.data(friend).isSectLeader());
        assertEquals("", data.getSectName());
    }

    @Test
    public void returnNeedsAMarkedAnchor() {
        player.func_70634_a(40.5D, 70.0D, -12.5D);
        // Without a mark, return leaves the player where they stand.
        run("return");
        assertEquals(40.5D, player.field_70165_t, 1.0E-6D);
        player.func_70634_a(0.5D, 64.0D, 0.5D);
        // mark stores the current spot as the anchor that return goes back to.
        run("mark");
        player.func_70634_a(40.5D, 70.0D, -12.5D);
        run("return");
        assertEquals(0.5D, player.field_70165_t, 1.0E-6D);
        assertEquals(0.5D, player.field_70161_v, 1.0E-6D);
    }
}
