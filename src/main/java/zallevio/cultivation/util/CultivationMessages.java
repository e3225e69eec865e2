/*
 * Wraps text in chat components and delivers it to a command sender or player.
 */
package zallevio.cultivation.util;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.TextComponentTranslation;

public final class CultivationMessages {
    private CultivationMessages() {}

    public static void send(ICommandSender receiver,String key,Object...arguments) {
        receiver.func_145747_a(new TextComponentTranslation(key,arguments));
    }

    /**
     * Null text is sent as an empty message rather than failing.
     */
    public static void sendRaw(ICommandSender receiver,String text) {
        receiver.func_145747_a(new TextComponentString(text == null ? "" : text));
    }

    /**
     * Shows the translated text in the action bar instead of chat.
     */
    public static void status(EntityPlayer player,String key,Object...arguments) {
        player.func_146105_b(new TextComponentTranslation(key,arguments),true);
    }
}
