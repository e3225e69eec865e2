// Stand-in for the server I18n; the host fills TABLE.
package net.minecraft.util.text.translation;

import java.util.*;

public class I18n {
	public static final Map<String, String> TABLE = new HashMap<>();
	public static String func_74838_a(String k) { return TABLE.getOrDefault(k, k); }

	public static String func_74837_a(String key, Object... format) {
		try {
			return String.format(func_74838_a(key), format);
		} catch (IllegalFormatException e) {
			return "Format error: " + func_74838_a(key);
		}
	}
}
