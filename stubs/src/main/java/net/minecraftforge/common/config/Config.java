// Stand-in for @Config: fields keep their defaults.
package net.minecraftforge.common.config;

public @interface Config {
	String modid();
}
