/*
 * Connects the mod to Forge events. It registers the items, attaches cultivation data to each
 * player entity, and copies that data onto the new entity after a clone. At login it migrates the
 * data and syncs it. On every server tick it drives meditation and tribulation, and it passes hurt
 * events to the armament rules.
 */
package zallevio.cultivation.gameplay;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.Item;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent.PlayerLoggedInEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.relauncher.Side;

import zallevio.cultivation.ZallevioCultivation;
import zallevio.cultivation.capability.CultivationCapabilities;
import zallevio.cultivation.capability.ICultivation;
import zallevio.cultivation.core.PlayerProgressionMigration;
import zallevio.cultivation.network.CultivationNetwork;
import zallevio.cultivation.registry.ModItems;

@Mod.EventBusSubscriber(modid = ZallevioCultivation.MODID)
public final class CultivationEvents {
    private CultivationEvents() {}

    @SubscribeEvent
    public static void registerItems(RegistryEvent.Register<Item> event) {
        event.getRegistry().registerAll(ModItems.ALL);
    }

    @SubscribeEvent
    public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only players get the capability, so the get calls below can come back null and each
        // handler checks for that.
        if (event.getObject() instanceof EntityPlayer)
            event.addCapability(CultivationCapabilities.KEY, new CultivationCapabilities.Provider());
    }

    /** The data follows the player through death and the return from the End. */
    @SubscribeEvent
    public static void clone(PlayerEvent.Clone event) {
        ICultivation original = CultivationCapabilities.get(event.getOriginal());
        ICultivation current = CultivationCapabilities.get(event.getEntityPlayer());
        // The old data is written to NBT and read into the new entity's data, so the copy takes
        // the same route as saving and loading.
        if (original != null && current != null) current.getData().readFromNBT(original.getData().writeToNBT());
    }

    @SubscribeEvent
    public static void login(PlayerLoggedInEvent event) {
        if (!(event.player instanceof EntityPlayerMP)) return;
        ICultivation capability = CultivationCapabilities.get(event.player);
        if (capability == null) return;
        // Migration runs before the sync, so the client's first view already holds the migrated
        // root.
        PlayerProgressionMigration.migrate(capability.getData());
        CultivationNetwork.sync((EntityPlayerMP) event.player);
    }

    @SubscribeEvent
    public static void playerTick(TickEvent.PlayerTickEvent event) {
        // The tick event fires in both phases and on both sides; keeping only the server's END
        // phase makes meditation and tribulation step once per player per tick.
        if (event.phase != TickEvent.Phase.END || event.side != Side.SERVER || !(event.player instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) event.player;
        ICultivation capability = CultivationCapabilities.get(player);
        if (capability == null) return;
        Meditation.tick(player, capability.getData());
        TribulationManager.tick(player, capability.getData());
    }

    @SubscribeEvent
    public static void hurt(LivingHurtEvent event) {
        ArmamentEvolutionRules.onHurt(event);
    }
}
