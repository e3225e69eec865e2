/*
 * Client-side proxy. In pre-initialization it registers the progression key binding and subscribes
 * itself to the event bus. That subscription delivers key input, which opens the progression
 * screen, and the model registry event, which binds each mod item to its inventory model.
 */
package zallevio.cultivation.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.item.Item;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.InputEvent;

import zallevio.cultivation.CommonProxy;
import zallevio.cultivation.registry.ModItems;

public final class ClientProxy extends CommonProxy {
    // 37 is LWJGL's key code for K.
    private static final KeyBinding OPEN_PROGRESSION = new KeyBinding("key.zallevio_cultivation.progression", 37, "key.categories.zallevio_cultivation");

    @Override
    public void preInit() {
        ClientRegistry.registerKeyBinding(OPEN_PROGRESSION);
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        // A press of the binding opens a fresh GuiProgression with a null parent.
        if (OPEN_PROGRESSION.func_151468_f()) Minecraft.func_71410_x().func_147108_a(new GuiProgression(null));
    }

    @SubscribeEvent
    public void onModelRegistry(ModelRegistryEvent event) {
        // Each item in ModItems.ALL gets metadata 0 mapped to its registry name with the inventory
        // variant.
        for (Item item : ModItems.ALL)
            ModelLoader.setCustomModelResourceLocation(item, 0, new ModelResourceLocation(item.getRegistryName(), "inventory"));
    }
}
