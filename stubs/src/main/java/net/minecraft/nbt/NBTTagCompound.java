// Stand-in for NBTTagCompound.
package net.minecraft.nbt;

import java.util.*;

public class NBTTagCompound extends NBTBase {
	public final Map<String, Object> map = new LinkedHashMap<>();

	// As the game's NBTPrimitive: getInteger reads a long, getLong an int.
	Number number(String k) { return map.get(k) instanceof Number ? (Number) map.get(k) : 0; }
	public void func_74778_a(String k, String v) { map.put(k, v); }
	public void func_74757_a(String k, boolean v) { map.put(k, (byte) (v ? 1 : 0)); }
	public void func_74772_a(String k, long v) { map.put(k, v); }
	public void func_74768_a(String k, int v) { map.put(k, v); }
	public void func_74780_a(String k, double v) { map.put(k, v); }
	public void func_74782_a(String k, NBTBase v) { map.put(k, v); }
	public void func_82580_o(String k) { map.remove(k); }
	public boolean func_74764_b(String k) { return map.containsKey(k); }
	public Set<String> func_150296_c() { return map.keySet(); }
	public String func_74779_i(String k) { return map.get(k) instanceof String ? (String) map.get(k) : ""; }
	public boolean func_74767_n(String k) { return number(k).byteValue() != 0; }
	public long func_74763_f(String k) { return number(k).longValue(); }
	/**
	 * A stored double is truncated toward zero, so -1.5 reads as -1, where the game floors it to
	 * -2.
	 */
	public int func_74762_e(String k) { return number(k).intValue(); }
	public double func_74769_h(String k) { return number(k).doubleValue(); }
	public NBTTagCompound func_74775_l(String k) { return map.get(k) instanceof NBTTagCompound ? (NBTTagCompound) map.get(k) : new NBTTagCompound(); }

	public NBTTagCompound func_74737_b() {
		NBTTagCompound copy = new NBTTagCompound();
		map.forEach((k, v) -> copy.map.put(k, v instanceof NBTBase ? ((NBTBase) v).func_74737_b() : v));
		return copy;
	}

	public boolean equals(Object o) { return o instanceof NBTTagCompound && ((NBTTagCompound) o).map.equals(map); }
	public int hashCode() { return map.hashCode(); }
}
