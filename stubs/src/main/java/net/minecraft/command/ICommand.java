// Stand-in for ICommand.
package net.minecraft.command;

public interface ICommand {
	String func_71517_b();
	String func_71518_a(ICommandSender sender);
	void func_184881_a(net.minecraft.server.MinecraftServer server, ICommandSender sender, String[] args) throws CommandException;
}
