/*
 * Unit tests for the pure rule classes: law mastery and advancement gates, the relation-weighted
 * share of a secondary law, and manual stage scaling. They also cover physique profiles and the
 * runtime resource that physique branches spend. Only static rules and a bare CultivationData are
 * used, so no game host is needed.
 */
package zallevio.cultivation.core;

import static org.junit.Assert.*;

import org.junit.Test;

public class RulesTest {
    /**
     * Builds a profile with the primary passed as 3 in the second slot, the rank at which
     * advancement stops, so only the authorities and the secondary's rank vary.
     */
    private static LawRules.Profile law(LawType primary, int authority, LawType secondary, int rank, int secondaryAuthority) {
        return LawRules.profile(primary, 3, authority, secondary, rank, secondaryAuthority);
    }

    @Test
    public void lawRanksNeedRealmAndResonanceAndStopAtThree() {
        // Mastering needs exactly 1000 resonance; 999 is refused.
        assertFalse(LawRules.canMaster(0, 999));
        assertTrue(LawRules.canMaster(0, 1000));
        // Rank 0 cannot advance even at realm 47 with ample resonance.
        assertFalse(LawRules.canAdvance(0, 47, 100000));
        // One realm short of the rank-2 requirement is refused whatever the resonance.
        assertFalse(LawRules.canAdvance(1, LawRules.requiredRealm(2) - 1, 100000));
        assertTrue(LawRules.canAdvance(1, LawRules.requiredRealm(2), LawRules.requiredResonance(2)));
        // Rank 3 is the cap.
        assertFalse(LawRules.canAdvance(3, 47, 100000));
    }

    @Test
    public void relationsDecideTheSecondaryShareAndAuthoritiesDoWhatTheySay() {
        assertEquals(LawRules.Relation.HARMONY, LawRules.relation(LawType.EARTH, LawType.FIRE));
        assertEquals(LawRules.Relation.CONFLICT, LawRules.relation(LawType.DEATH, LawType.LIFE));
        // NONE is neutral toward every law, itself included.
        for (LawType other : LawType.values()) assertEquals(LawRules.Relation.NEUTRAL, LawRules.relation(LawType.NONE, other));
        assertEquals(1.05, LawRules.profile(LawType.FIRE, 1, 0, LawType.NONE, 0, 0).damage, 1e-9);
        // EARTH is in harmony with FIRE and counts fully, DREAM is neutral and counts half, METAL conflicts.
        assertEquals(0.94, law(LawType.FIRE, 0, LawType.EARTH, 2, 0).damageTaken, 1e-9);
        assertEquals(1.05, law(LawType.FIRE, 0, LawType.DREAM, 3, 0).insight, 1e-9);
        assertEquals(1.0, law(LawType.FIRE, 0, LawType.METAL, 3, 0).cooldown, 1e-9);
        assertEquals("威力 +8%、斬敵 +6%", LawRules.authorityStatSummary(1));
        // The product matches the summary text: authority 1 multiplies damage by 1.08 and kill
        // reward by 1.06.
        assertEquals(1.08 * 1.06, law(LawType.DREAM, 1, LawType.NONE, 0, 0).damage * law(LawType.DREAM, 1, LawType.NONE, 0, 0).killReward, 1e-9);
        assertEquals("承傷 -6%、感悟 +5%", LawRules.authorityStatSummary(2));
        // Secondary authority 2 gives 6% less damage taken, halved by the neutral DREAM relation:
        // 1 - 0.06 x 0.5 = 0.97.
        assertEquals(0.97, law(LawType.FIRE, 0, LawType.DREAM, 3, 2).damageTaken, 1e-9);
    }

    @Test
    public void manualStagesAndScaling() {
        // The uppercase id resolves, so the registry lookup ignores case.
        ManualDefinition sword = ManualRegistry.get("TAIBAI_SWORD_CANON");
        // Expected stage for 0 through 7 chapters: stage 2 begins at 5 chapters and stage 3 at 6.
        int[] stages = {0, 1, 1, 1, 1, 2, 3, 3};
        for (int chapters = 0; chapters < stages.length; chapters++) assertEquals(stages[chapters], sword.getStage(chapters));
        // Nothing acts before the core stage; there 70%, when full all of it.
        assertEquals(1.0, sword.scaleBenefit(1.15, 4), 1e-9);
        // 0.92 at 70% strength: 1 - 0.08 x 0.7 = 0.944; 1.15 likewise becomes 1.105.
        assertEquals(0.944, sword.scaleReduction(0.92, 5), 1e-9);
        assertEquals(1.105, sword.scaleBenefit(1.15, 5), 1e-9);
        assertEquals(0.944, sword.scaleEffect(0.92, 5), 1e-9);
        // Nine chapters, past the table, still gives the full effect.
        assertEquals(1.15, sword.scaleEffect(1.15, 9), 1e-9);
        assertEquals(0.03, sword.getPathSkillBonus(3), 1e-9);
        assertEquals("被動（七成）：冷卻 x0.944、技能威力 x1.105", sword.getPassiveSummaryLines(5).get(0));
        assertNull(ManualRegistry.get("nothing"));
    }

    @Test
    public void physiqueStagesWidenTheMultipliersAndBranchesSpendAFullResource() {
        assertEquals(0.82, PhysiqueRules.profile(Physique.ANCIENT_BODY, 2).damageTaken, 1e-9);
        assertEquals(1.24, PhysiqueRules.profile(Physique.ANCIENT_BODY, 3).damage, 1e-9);
        CultivationData data = new CultivationData();
        data.setPhysique(Physique.SWORD_BONE, "");
        data.setActiveLaw(LawType.METAL);
        // Gains are scaled: 25 becomes 28 with METAL active and 27 with the physique's variant
        // law. The next request for 100 yields only 45, where the running total 28 + 27 + 45
        // reaches 100.
        assertEquals(28, PhysiqueRuntimeRules.gainResource(data, 25));
        data.setActiveLaw(PhysiqueRuntimeRules.variantLaw(Physique.SWORD_BONE));
        assertEquals(27, PhysiqueRuntimeRules.gainResource(data, 25));
        assertEquals(45, PhysiqueRuntimeRules.gainResource(data, 100));
        // Meditated second 7 at 2 x 1.08: floor(15.12) - floor(12.96).
        data.setPhysiqueResource(0);
        data.setMeditationTicks(140);
        assertEquals(3, PhysiqueRuntimeRules.gainResource(data, 2));
        // Two evolutions reach stage 3, which raises the maximum to 300 and allows a branch to be
        // chosen.
        data.evolvePhysique();
        data.evolvePhysique();
        assertEquals(300, PhysiqueRuntimeRules.resourceMaximum(data));
        assertTrue(data.choosePhysiqueAuthorityBranch(1));
        // With branch 1 chosen, filling the resource spends all of it and turns it into 100 METAL
        // resonance.
        PhysiqueRuntimeRules.gainResource(data, 500);
        assertEquals(100, data.getLawResonance(LawType.METAL));
        assertEquals(0, data.getPhysiqueResource());
        // Physique NONE has no authority entry.
        assertNull(PhysiqueAuthorityRegistry.get(Physique.NONE));
    }
}
