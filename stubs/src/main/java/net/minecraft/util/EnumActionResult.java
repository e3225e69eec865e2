// Stand-in for EnumActionResult.
package net.minecraft.util;

public enum EnumActionResult { SUCCESS, PASS, FAIL }
