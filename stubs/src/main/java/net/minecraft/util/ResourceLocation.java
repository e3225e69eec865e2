// Stand-in for ResourceLocation.
package net.minecraft.util;

public class ResourceLocation {
	String domain, path;
	/**
	 * An empty domain stays empty here, unlike Minecraft, which uses minecraft.
	 */
	public ResourceLocation(String n) { this(n.contains(":") ? n.split(":", 2)[0] : "minecraft", n.substring(n.indexOf(':') + 1)); }
	public ResourceLocation(String d, String p) { this.domain = d.toLowerCase(); this.path = p.toLowerCase(); }
	public String func_110623_a() { return path; }
	public String toString() { return domain + ":" + path; }
}
