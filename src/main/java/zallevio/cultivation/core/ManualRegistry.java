/*
 * Registers the manuals once in the static initializer and serves them by id or at random. The
 * LinkedHashMap keeps registration order, and random() copies that order into a list, so the same
 * Random seed picks the same manual as long as the registrations stay unchanged.
 */
package zallevio.cultivation.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * The known manuals by id. Icon indices are cells of the 4x5 manual atlas.
 */
public final class ManualRegistry {
    private static final Map<String, ManualDefinition> MANUALS = new LinkedHashMap<>();

    static {
        add(new ManualDefinition("taibai_sword_canon", "太白劍典", CultivationPath.SWORD, LawType.METAL, 2, 6, 300, ManualEffect.SWORD_INTENT, 0));
        add(new ManualDefinition("crimson_flame_sword_art", "赤霄劍訣", CultivationPath.SWORD, LawType.FIRE, 1, 4, 120, ManualEffect.SWORD_INTENT, 1));
        add(new ManualDefinition("vajra_body_sutra", "金剛不壞經", CultivationPath.BODY, LawType.STRENGTH, 2, 6, 300, ManualEffect.IRON_BODY, 2));
        add(new ManualDefinition("hundred_herb_scripture", "百草丹經", CultivationPath.ALCHEMY, LawType.LIFE, 1, 4, 120, ManualEffect.PILL_FIRE, 3));
        add(new ManualDefinition("nine_turn_pill_canon", "九轉丹火錄", CultivationPath.ALCHEMY, LawType.FIRE, 3, 8, 600, ManualEffect.PILL_FIRE, 4));
        add(new ManualDefinition("heavenly_talisman_record", "天符寶籙", CultivationPath.TALISMAN, LawType.ORDER, 2, 6, 300, ManualEffect.TALISMAN_FLOW, 5));
        add(new ManualDefinition("six_paths_soul_sutra", "六道鎮魂經", CultivationPath.SOUL, LawType.REINCARNATION, 3, 8, 600, ManualEffect.SOUL_HARVEST, 6));
    }

    private ManualRegistry() {}

    private static void add(ManualDefinition manual) {
        // A second manual with the same id would replace the first while keeping the first's
        // position in the iteration order.
        MANUALS.put(manual.getId(), manual);
    }

    /** Ids are lowercase; the lookup ignores case. Null or unknown gives null. */
    public static ManualDefinition get(String id) {
        // Lowercasing with Locale.ROOT keeps the match independent of locale-specific case rules.
        return id == null ? null : MANUALS.get(id.toLowerCase(Locale.ROOT));
    }

    public static ManualDefinition random(Random random) {
        if (MANUALS.isEmpty()) return null;
        List<ManualDefinition> manuals = new ArrayList<>(MANUALS.values());
        // nextInt(size) gives each registered manual an equal chance.
        return manuals.get(random.nextInt(manuals.size()));
    }
}
