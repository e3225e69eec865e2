package zallevio.cultivation.gameplay;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/**
 * /cultivation &lt;type&gt; [argument]: the typed entry to CultivationActions. The argument is the
 * rest of the line, so "law secondary:FIRE" and "equip primary|sword_qi" arrive whole.
 */
public final class CommandCultivation extends CommandBase {
    @Override
    public String func_71517_b() {
        return "cultivation";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "message.zallevio_cultivation.help";
    }

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (!(sender instanceof EntityPlayerMP)) return;
        CultivationActions.handle((EntityPlayerMP) sender, args.length == 0 ? "" : args[0],
                args.length > 1 ? func_180529_a(args, 1) : null);
    }
}
