package zallevio.cultivation.core;

import java.util.Locale;

/**
 * The core ability of a manual effect: its skill-power factor, which ManualDefinition scales to
 * 70% at the core stage and to all of it when full; skills are cast with it on any path.
 */
public final class ManualAbility {
    private ManualAbility() {}

    public static final class Definition extends LawBehavior.Definition {
        Definition(String name, String description) { super(name, description); }
    }

    public static Definition get(ManualEffect effect) {
        if (effect == null) return null;
        String name;
        switch (effect) {
            case SWORD_INTENT: name = "劍心凝鋒"; break;
            case IRON_BODY: name = "金剛法相"; break;
            case PILL_FIRE: name = "丹火淬技"; break;
            case TALISMAN_FLOW: name = "符脈連珠"; break;
            default: name = "攝魂奪魄";
        }
        return new Definition(name, String.format(Locale.ROOT,
                "施展技能威力 x%.3f：核心成篇（七成章節）時發揮 70%%，全篇時全額；此前無效。", effect.getSkillPower()));
    }
}
