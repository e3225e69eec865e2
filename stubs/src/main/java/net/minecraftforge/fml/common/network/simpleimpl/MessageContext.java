// Stand-in for MessageContext.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;

public class MessageContext {
	NetHandlerPlayServer serverHandler;
	MessageContext(EntityPlayerMP player) { serverHandler = player == null ? null : new NetHandlerPlayServer(player); }
	public NetHandlerPlayServer getServerHandler() { return serverHandler; }
}
