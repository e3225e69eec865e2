// Stand-in for CommandBase.
package net.minecraft.command;

public abstract class CommandBase implements ICommand {
	public int func_82362_a() { return 4; }
	public static String func_180529_a(String[] a, int s) { return String.join(" ", java.util.Arrays.copyOfRange(a, Math.min(s, a.length), a.length)); }
}
