// Stand-in for ModelLoader: nothing is rendered.
package net.minecraftforge.client.model;

public class ModelLoader {
	public static void setCustomModelResourceLocation(net.minecraft.item.Item i, int m, net.minecraft.client.renderer.block.model.ModelResourceLocation mo) {}
}
