/*
 * Checks the printed progression breakdown against hand-worked multipliers. It then builds a
 * similar character in CultivationData to confirm that CultivationRules.meditationEfficiency gives
 * the same meditation factor the breakdown prints.
 */
package zallevio.cultivation.core;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

public class ProgressionBreakdownTest {
    @Test
    public void linesShowTheWorkedValuesAndTheServersMeditationFactor() {
        // The arguments describe a sword-bone, fire-root cultivator with five chapters of a manual
        // and aptitude 120. Lines are picked by index, so reordering the breakdown's lines breaks
        // these checks.
        List<String> lines = ProgressionBreakdown.lines(Physique.SWORD_BONE, 1, LawType.FIRE, 2, 1, LawType.EARTH, 1, 0,
                "taibai_sword_canon", 5, 4, CultivationPath.SWORD, SpiritualRoot.FIRE, 2500, 6, 120);
        assertTrue(lines.get(1), lines.get(1).contains("基礎攻擊 x1.860"));
        assertTrue(lines.get(2), lines.get(2).endsWith("1階 x1.161；總權柄 x1.060"));
        // 1.105 is the manual's 1.15 benefit at 70% strength: 1 + 0.15 x 0.7.
        assertTrue(lines.get(4), lines.get(4).contains("技能特性 x1.105／實際 x1.105"));
        assertTrue(lines.get(8), lines.get(8).contains("打坐 x1.276"));
        List<String> body = ProgressionBreakdown.lines(Physique.GOLDEN_BODY, 1, LawType.NONE, null, 0,
                CultivationPath.BODY, SpiritualRoot.NONE, 1000, 0);
        assertTrue(body.get(6), body.get(6).contains("總減傷 19.0%"));

        CultivationData data = new CultivationData();
        data.awaken(SpiritualRoot.FIRE);
        data.setAptitude(120);
        data.setPhysique(Physique.SWORD_BONE, "test");
        data.setRealmIndex(14);
        data.addLawResonance(LawType.EARTH, 1000);
        data.addLawResonance(LawType.FIRE, 3000);
        data.masterLaw(LawType.EARTH);
        data.masterLaw(LawType.FIRE);
        assertTrue(data.advanceLaw(LawType.FIRE));
        assertTrue(data.setSecondaryLaw(LawType.EARTH));
        data.addManualFragment("taibai_sword_canon", 5);
        data.setActiveManual("taibai_sword_canon");
        // Worked: 1.2 x 0.98 x 1.05 x 1.0333 = 1.276, the meditation factor the breakdown prints.
        // 0.04 * 5 / 6 is evaluated left to right in doubles, so it stays 0.0333 instead of
        // truncating to zero.
        assertEquals(1.2 * 0.98 * 1.05 * (1 + 0.04 * 5 / 6), CultivationRules.meditationEfficiency(data), 1e-9);
        data.awaken(SpiritualRoot.METAL);
        // Re-awakening with a METAL root adds one more 1.06 factor to the same product.
        assertEquals(1.2 * 0.98 * 1.06 * 1.05 * (1 + 0.04 * 5 / 6), CultivationRules.meditationEfficiency(data), 1e-9);
    }
}
