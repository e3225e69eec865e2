/*
 * Mod entry point. Pre-initialization registers the cultivation capability and the network
 * channel, then hands off to the proxy for side-specific setup. Server start registers the
 * cultivation command.
 */
package zallevio.cultivation;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

import zallevio.cultivation.capability.CultivationCapabilities;
import zallevio.cultivation.gameplay.CommandCultivation;
import zallevio.cultivation.network.CultivationNetwork;

@Mod(modid = ZallevioCultivation.MODID, name = "Zallevio Cultivation", version = "1.0.0")
public final class ZallevioCultivation {
    public static final String MODID = "zallevio_cultivation";

    /**
     * Forge fills this field with a ClientProxy on the client and a plain CommonProxy on a
     * dedicated server, chosen by the class names given here.
     */
    @SidedProxy(clientSide = "zallevio.cultivation.client.ClientProxy", serverSide = "zallevio.cultivation.CommonProxy")
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Registered first, so the capability storage and the Provider factory exist before the
        // proxy or anything later in start-up asks for them.
        CultivationCapabilities.register();
        CultivationNetwork.register();
        proxy.preInit();
    }

    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandCultivation());
    }
}
