/*
 * Creates every item of the mod together with its creative tab, gives each one a registry name,
 * translation key and tab through named(), and gathers them in ALL. A static block then attaches
 * the needle property that the vein compass model reads.
 */
package zallevio.cultivation.registry;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import zallevio.cultivation.ZallevioCultivation;
import zallevio.cultivation.item.CompassAttunement;
import zallevio.cultivation.item.ItemCreativePathEdict;
import zallevio.cultivation.item.ItemCreativeRealmEdict;
import zallevio.cultivation.item.ItemInheritanceJade;
import zallevio.cultivation.item.ItemPhysiqueJade;
import zallevio.cultivation.item.ItemPhysiqueOriginJade;
import zallevio.cultivation.item.ItemSpiritCrystalArmament;
import zallevio.cultivation.item.ItemVeinCompass;

public final class ModItems {
    /**
     * TAB must come before the items, because named() reads it while they are being initialized.
     * The icon method only runs later, once INHERITANCE_JADE has been set.
     */
    public static final CreativeTabs TAB = new CreativeTabs(ZallevioCultivation.MODID) {
        @Override
        public ItemStack func_78016_d() {
            return new ItemStack(INHERITANCE_JADE);
        }
    };
    public static final Item INHERITANCE_JADE = named(new ItemInheritanceJade(), "inheritance_jade");
    public static final Item PHYSIQUE_JADE = named(new ItemPhysiqueJade(), "physique_jade");
    public static final Item PHYSIQUE_ORIGIN_JADE = named(new ItemPhysiqueOriginJade(), "physique_origin_jade");
    public static final Item CREATIVE_REALM_EDICT = named(new ItemCreativeRealmEdict(), "creative_realm_edict");
    public static final Item CREATIVE_PATH_EDICT = named(new ItemCreativePathEdict(), "creative_path_edict");
    public static final Item SPIRIT_CRYSTAL_ARMAMENT = named(new ItemSpiritCrystalArmament(), "spirit_crystal_armament");
    public static final Item VEIN_COMPASS = named(new ItemVeinCompass(), "vein_compass");
    /**
     * The last two items are plain Item instances with no behaviour of their own beyond naming.
     */
    public static final Item PATH_CHANGE_JADE = named(new Item(), "path_change_jade");
    public static final Item IMMORTAL_PATH_SCRIPT = named(new Item(), "immortal_path_script");
    /**
     * A new item needs both a field and an entry here to be part of ALL.
     */
    public static final Item[] ALL = {INHERITANCE_JADE, PHYSIQUE_JADE, PHYSIQUE_ORIGIN_JADE, CREATIVE_REALM_EDICT,
            CREATIVE_PATH_EDICT, SPIRIT_CRYSTAL_ARMAMENT, VEIN_COMPASS, PATH_CHANGE_JADE, IMMORTAL_PATH_SCRIPT};

    static {
        // The compass model turns its needle toward the target stored on the stack.
        VEIN_COMPASS.func_185043_a(new ResourceLocation("needle"), CompassAttunement::needle);
    }

    private ModItems() {}

    /**
     * The registry name becomes modid:name and the translation key modid.name, so every name must
     * be unique within the mod.
     */
    private static Item named(Item item, String name) {
        item.setRegistryName(ZallevioCultivation.MODID, name);
        item.func_77655_b(ZallevioCultivation.MODID + "." + name);
        item.func_77637_a(TAB);
        return item;
    }
}
