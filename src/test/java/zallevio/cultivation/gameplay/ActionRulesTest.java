/*
 * Tests breakthrough outcomes, path-change conditions, insight gates and skill availability
 * through static rules on hand-built CultivationData. Breakthrough takes the roll as an argument,
 * so each outcome is forced by passing a value just below or above the realm's success chance.
 */
package zallevio.cultivation.gameplay;

import static org.junit.Assert.*;

import org.junit.Test;

import zallevio.cultivation.core.BreakthroughResult;
import zallevio.cultivation.core.CultivationData;
import zallevio.cultivation.core.CultivationPath;
import zallevio.cultivation.core.CultivationRules;
import zallevio.cultivation.core.PathChangeRules;
import zallevio.cultivation.core.ProgressionRequirements;

public class ActionRulesTest {
    /**
     * Sets only realm and cultivation; aptitude and meridian damage keep their defaults.
     */
    private static CultivationData at(int realm, long cultivation) {
        CultivationData data = new CultivationData();
        data.setRealmIndex(realm);
        data.setCultivation(cultivation);
        return data;
    }

    @Test
    public void breakthroughSpendsOnSuccessAndWoundsOnFailure() {
        long required = CultivationRules.realmAt(5).getRequiredCultivation();
        assertEquals(BreakthroughResult.INSUFFICIENT, CultivationRules.breakthrough(at(5, required - 1), 0.0D));
        // The last realm is terminal however much cultivation is held.
        assertTrue(CultivationRules.breakthrough(at(CultivationRules.realmCount() - 1, Long.MAX_VALUE), 0.0D).isTerminal());
        CultivationData data = at(5, required + 7);
        // At realm 5 with default stats a roll of 0.74 succeeds and 0.75 fails, so the chance lies
        // between them. The 7 points of surplus carry into the new realm.
        assertTrue(CultivationRules.breakthrough(data, 0.74D).isSuccess());
        assertEquals(6, data.getRealmIndex());
        assertEquals(7L, data.getCultivation());
        data = at(5, required);
        // A failed roll keeps the realm, costs a quarter of the cultivation and adds 10 meridian
        // damage.
        assertTrue(CultivationRules.breakthrough(data, 0.75D).isTribulation());
        assertEquals(5, data.getRealmIndex());
        assertEquals(required - required / 4L, data.getCultivation());
        assertEquals(10, data.getMeridianDamage());
        // Meridian damage lowers the chance; aptitude raises it.
        assertTrue(CultivationRules.breakthrough(at(5, required), 0.70D).isSuccess());
        data = at(5, required);
        data.setMeridianDamage(10);
        // The same 0.70 roll now fails, so 10 meridian damage lowers the chance by more than 0.05.
        assertTrue(CultivationRules.breakthrough(data, 0.70D).isTribulation());
    }

    @Test
    public void pathChangeNeedsEveryConditionAndTheImmortalOneMore() {
        // All conditions hold at realm 10. Each following call breaks exactly one: the second
        // argument, the 1.2 ratio, or the 1200 count.
        assertTrue(PathChangeRules.canChange(10, true, true, 1.2D, 1200));
        assertFalse(PathChangeRules.canChange(10, false, true, 1.2D, 1200));
        assertFalse(PathChangeRules.canChange(10, true, true, 1.1D, 1200));
        assertFalse(PathChangeRules.canChange(10, true, true, 1.2D, 1199));
        // At realm 47 the same values fail; 2.0 and 6000 pass.
        assertFalse(PathChangeRules.canChangeImmortal(47, true, true, 1.2D, 1200));
        assertTrue(PathChangeRules.canChangeImmortal(47, true, true, 2.0D, 6000));
    }

    @Test
    public void insightGatesStandAtEachMajorRealmFromFoundation() {
        assertFalse(ProgressionRequirements.isInsightGate(9));
        assertTrue(ProgressionRequirements.isInsightGate(10));
        assertTrue(ProgressionRequirements.isInsightGate(38));
        CultivationData data = at(9, 0L);
        data.addInsight(ProgressionRequirements.requiredInsight(10));
        assertFalse(ProgressionRequirements.meets(data, 10));
        // Enough insight alone fails the gate; an observation mark is also required.
        data.getObservationMarks().add("peak");
        assertTrue(ProgressionRequirements.meets(data, 10));
    }

    @Test
    public void eachPathHasOneUltimateAndSkillsWaitForTheirRealm() {
        for (CultivationPath path : CultivationPath.values()) {
            int ultimates = 0;
            // Counts ultimates usable on each path; every path must have exactly one.
            for (String id : CultivationRules.skills().keySet())
                if (CultivationRules.isSkillAvailableForPath(id, path) && CultivationRules.isUltimateSkill(id)) ultimates++;
            assertEquals(path.name(), 1, ultimates);
        }
        // sword_myriad becomes usable at realm 18, not 17.
        assertFalse(CultivationRules.canUseSkill(at(17, 0L), "sword_myriad"));
        assertTrue(CultivationRules.canUseSkill(at(18, 0L), "sword_myriad"));
    }
}
