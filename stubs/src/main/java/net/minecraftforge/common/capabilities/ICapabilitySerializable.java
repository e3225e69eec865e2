// Stand-in for ICapabilitySerializable.
package net.minecraftforge.common.capabilities;

public interface ICapabilitySerializable<T extends net.minecraft.nbt.NBTBase> extends ICapabilityProvider {
	T serializeNBT();
	void deserializeNBT(T n);
}
