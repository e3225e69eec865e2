// Stand-in for ClientRegistry.
package net.minecraftforge.fml.client.registry;

import java.util.*;
import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
	public static final List<KeyBinding> KEYS = new ArrayList<>();
	/**
	 * Only lists the key in KEYS; Forge adds it to the game's settings.
	 */
	public static void registerKeyBinding(KeyBinding k) { KEYS.add(k); }
}
