// Stand-in for CommandException.
package net.minecraft.command;

public class CommandException extends Exception {
	Object[] errorObjects;
	public CommandException(String m, Object... o) { super(m); errorObjects = o; }
	public Object[] func_74844_a() { return errorObjects; }
}
