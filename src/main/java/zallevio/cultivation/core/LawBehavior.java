/*
 * Builds the display name and rule text for a law from LawRules: the law's title becomes the name,
 * and the description names its harmony and conflict partners. Definition's package-private
 * constructor means only code in this package creates one, including ManualAbility's and
 * PhysiqueAuthorityRegistry's subclasses.
 */
package zallevio.cultivation.core;

import java.util.List;

public final class LawBehavior {
    private LawBehavior() {}

    /** A name and its description; manual abilities and physique authorities take the same form. */
    public static class Definition {
        private final String name;
        private final String description;

        Definition(String name, String description) {
            this.name = name;
            this.description = description;
        }

        public String getName() { return name; }

        public String getDescription() { return description; }
    }

    /** Null for NONE and null. */
    public static Definition get(LawType law) {
        String title = LawRules.title(law);
        if (title == null) return null;
        List<LawType> harmony = LawRules.partners(law, LawRules.Relation.HARMONY);
        List<LawType> conflict = LawRules.partners(law, LawRules.Relation.CONFLICT);
        StringBuilder text = new StringBuilder("作輔修時效果減半");
        // Partners come in LawType declaration order, so for FIRE this clause names 土之法則、生之法則 and
        // the conflict clause names 金之法則; an empty partner list drops its clause.
        if (!harmony.isEmpty()) text.append("；與").append(names(harmony)).append("相生，互為主輔時輔修全額");
        if (!conflict.isEmpty()) text.append("；與").append(names(conflict)).append("衝突，不能同時主輔");
        return new Definition(title, text.append("。").toString());
    }

    private static String names(List<LawType> laws) {
        StringBuilder names = new StringBuilder();
        for (LawType law : laws) names.append(names.length() == 0 ? "" : "、").append(law.getChineseName());
        return names.toString();
    }
}
