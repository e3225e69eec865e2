// Stand-in for Capability.
package net.minecraftforge.common.capabilities;

import net.minecraft.nbt.NBTBase;
import net.minecraft.util.EnumFacing;

public class Capability<T> {
	public interface IStorage<T> {
		NBTBase writeNBT(Capability<T> capability, T instance, EnumFacing side);
		void readNBT(Capability<T> capability, T instance, EnumFacing side, NBTBase nbt);
	}
}
