// Stand-in for ActionResult.
package net.minecraft.util;

public class ActionResult<T> {
	EnumActionResult type;
	T result;
	public ActionResult(EnumActionResult t, T r) { this.type = t; this.result = r; }
	public EnumActionResult func_188397_a() { return type; }
	public T func_188398_b() { return result; }
}
