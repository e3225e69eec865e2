// Stand-in for MessageContext and NetHandlerPlayServer.
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.entity.player.EntityPlayerMP;

public class MessageContext {
	NetHandlerPlayServer serverHandler;
	MessageContext(EntityPlayerMP player) { serverHandler = player == null ? null : new NetHandlerPlayServer(player); }
	public NetHandlerPlayServer getServerHandler() { return serverHandler; }

	public static class NetHandlerPlayServer {
		public final EntityPlayerMP field_147369_b;
		NetHandlerPlayServer(EntityPlayerMP player) { field_147369_b = player; }
	}
}
