// Stand-in for ICommandSender.
package net.minecraft.command;

import net.minecraft.util.text.*;

public interface ICommandSender {
	String func_70005_c_();
	default ITextComponent func_145748_c_() { return new TextComponentString(func_70005_c_()); }
	default void func_145747_a(ITextComponent c) {}
}
