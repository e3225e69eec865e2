/*
 * Carries a client request to the server as two strings, an action type and its argument. The
 * handler resolves the sending player from the connection and runs CultivationActions.handle with
 * both strings. The channel registers this message for Side.SERVER.
 */
package zallevio.cultivation.network;

import io.netty.buffer.ByteBuf;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import zallevio.cultivation.gameplay.CultivationActions;

public final class ActionMessage implements IMessage {
    private String type = "";
    private String argument = "";

    public ActionMessage() {}

    public ActionMessage(String type, String argument) {
        // Nulls become "" so toBytes always has a string to write.
        this.type = type == null ? "" : type;
        this.argument = argument == null ? "" : argument;
    }

    @Override
    public void fromBytes(ByteBuf buffer) {
        // Fields must be read in the same order toBytes writes them.
        type = ByteBufUtils.readUTF8String(buffer);
        argument = ByteBufUtils.readUTF8String(buffer);
    }

    @Override
    public void toBytes(ByteBuf buffer) {
        ByteBufUtils.writeUTF8String(buffer, type);
        ByteBufUtils.writeUTF8String(buffer, argument);
    }

    public static final class Handler implements IMessageHandler<ActionMessage, IMessage> {
        @Override
        public IMessage onMessage(ActionMessage message, MessageContext context) {
            // The player is always the sender of the connection; the message itself names no
            // player.
            EntityPlayerMP player = context.getServerHandler().field_147369_b;
            // Network threads must not touch the world; the action runs on the server thread.
            player.func_71121_q().func_152344_a(() -> CultivationActions.handle(player, message.type, message.argument));
            // Null means no reply is sent.
            return null;
        }
    }
}
