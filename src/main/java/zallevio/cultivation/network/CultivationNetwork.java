/*
 * Owns the mod's single network channel and registers its four message types under fixed
 * discriminators. It also offers two server-side senders. sync sends a player their full
 * CultivationData as NBT, together with the aura sample at their position and their resource
 * maximum. broadcastAura sends that player's aura to every client within AURA_RANGE blocks in the
 * same dimension.
 */
package zallevio.cultivation.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

import zallevio.cultivation.ZallevioCultivation;
import zallevio.cultivation.capability.ICultivation;
import zallevio.cultivation.capability.CultivationCapabilities;
import zallevio.cultivation.core.CultivationData;
import zallevio.cultivation.core.PhysiqueRuntimeRules;
import zallevio.cultivation.world.AuraSample;
import zallevio.cultivation.world.SpiritVeinManager;

public final class CultivationNetwork {
    public static final SimpleNetworkWrapper CHANNEL = NetworkRegistry.INSTANCE.newSimpleChannel(ZallevioCultivation.MODID);
    private static final double AURA_RANGE = 64.0D;

    private CultivationNetwork() {}

    /**
     * Discriminators 0 to 3 must match on client and server, and registration has to happen before
     * any message is sent. The side argument is where each handler runs.
     */
    public static void register() {
        CHANNEL.registerMessage(ActionMessage.Handler.class, ActionMessage.class, 0, Side.SERVER);
        CHANNEL.registerMessage(SyncMessage.Handler.class, SyncMessage.class, 1, Side.CLIENT);
        CHANNEL.registerMessage(EffectMessage.Handler.class, EffectMessage.class, 2, Side.CLIENT);
        CHANNEL.registerMessage(AuraMessage.Handler.class, AuraMessage.class, 3, Side.CLIENT);
    }

    public static void sync(EntityPlayerMP player) {
        ICultivation capability = CultivationCapabilities.get(player);
        // Without a capability nothing is sent, and the client keeps its previous state.
        if (capability == null) return;
        CultivationData data = capability.getData();
        AuraSample aura = SpiritVeinManager.sample(player.func_71121_q(), player.func_180425_c());
        // The data travels as NBT; the receiving client rebuilds its own CultivationData from it.
        CHANNEL.sendTo(new SyncMessage(data.writeToNBT(), aura, PhysiqueRuntimeRules.resourceMaximum(data)), player);
    }

    public static void broadcastAura(EntityPlayerMP player) {
        ICultivation capability = CultivationCapabilities.get(player);
        if (capability == null) return;
        // The player stands at the centre of the target point, so their own client receives the
        // aura as well.
        CHANNEL.sendToAllAround(new AuraMessage(player.func_145782_y(), capability.getData()),
                new NetworkRegistry.TargetPoint(player.field_71093_bK, player.field_70165_t, player.field_70163_u, player.field_70161_v, AURA_RANGE));
    }
}
