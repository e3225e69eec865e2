// Stand-in for FMLServerStartingEvent.
package net.minecraftforge.fml.common.event;

import java.util.*;
import net.minecraft.command.ICommand;

public class FMLServerStartingEvent {
	public final List<ICommand> commands = new ArrayList<>();
	/**
	 * Only collects the command; Forge registers it with the server.
	 */
	public void registerServerCommand(ICommand c) { commands.add(c); }
}
