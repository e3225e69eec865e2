// Stand-in for SimpleNetworkWrapper: a message is encoded, decoded and handled at once; the client is Minecraft's player.
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.*;
import java.util.*;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;
import static net.minecraftforge.fml.standin.Host.make;

public class SimpleNetworkWrapper {
	Map<Class<?>, IMessageHandler<IMessage, ?>> handlers = new HashMap<>();

	@SuppressWarnings("unchecked")
	public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int id, Side side) {
		// The id and side are ignored here; Forge tags each message with its id byte and handles
		// it only on the given side.
		handlers.put(type, (IMessageHandler<IMessage, ?>) make(handler));
	}

	// Replies are not sent on: the mod's handlers reply with null.
	void deliver(IMessage message, EntityPlayerMP serverSender) {
		ByteBuf buf = Unpooled.buffer();
		message.toBytes(buf);
		IMessage received = make(message.getClass());
		received.fromBytes(buf);
		handlers.get(message.getClass()).onMessage(received, new MessageContext(serverSender));
	}

	static EntityPlayerMP client() { return (EntityPlayerMP) net.minecraft.client.Minecraft.func_71410_x().field_71439_g; }
	public void sendTo(IMessage message, EntityPlayerMP player) { if (player != null && player == client()) deliver(message, null); }
	public void sendToServer(IMessage message) { if (client() != null) deliver(message, client()); }

	public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point) {
		EntityPlayerMP p = client();
		if (p == null || p.field_71093_bK != point.dimension) return;
		double dx = p.field_70165_t - point.x, dy = p.field_70163_u - point.y, dz = p.field_70161_v - point.z;
		if (dx * dx + dy * dy + dz * dz < point.range * point.range) deliver(message, null);
	}
}
