// Stand-in for ICommandSender and ICommand.
package net.minecraft.command;

import net.minecraft.util.text.*;

public interface ICommandSender {
	String func_70005_c_();
	default ITextComponent func_145748_c_() { return new TextComponentString(func_70005_c_()); }
	default void func_145747_a(ITextComponent c) {}

	interface ICommand {
		String func_71517_b();
		String func_71518_a(ICommandSender sender);
		void func_184881_a(net.minecraft.server.MinecraftServer server, ICommandSender sender, String[] args) throws CommandException;
	}
}
