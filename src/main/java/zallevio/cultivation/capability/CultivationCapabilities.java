/*
 * Attaches one CultivationData to each player through a Forge capability. register supplies
 * storage that turns that data into NBT and back. Provider serves both as the default factory and
 * as the serializable instance on the player. get and data are the lookups other code uses to
 * reach a player's state.
 */
package zallevio.cultivation.capability;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityInject;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;

import zallevio.cultivation.ZallevioCultivation;
import zallevio.cultivation.core.CultivationData;

public final class CultivationCapabilities {
    /**
     * Forge injects the capability here once register has run; until then it is null, and get
     * returns null instead of asking the player.
     */
    @CapabilityInject(ICultivation.class)
    public static Capability<ICultivation> CULTIVATION = null;
    public static final ResourceLocation KEY = new ResourceLocation(ZallevioCultivation.MODID, "cultivation");

    private CultivationCapabilities() {}

    public static void register() {
        CapabilityManager.INSTANCE.register(ICultivation.class, new Capability.IStorage<ICultivation>() {
            @Override
            public NBTBase writeNBT(Capability<ICultivation> capability, ICultivation instance, EnumFacing side) {
                return instance.getData().writeToNBT();
            }

            @Override
            public void readNBT(Capability<ICultivation> capability, ICultivation instance, EnumFacing side, NBTBase nbt) {
                // The cast requires a compound, which is what writeNBT produces through
                // CultivationData.writeToNBT.
                instance.getData().readFromNBT((NBTTagCompound) nbt);
            }
        }, Provider::new);
    }

    @Nullable
    public static ICultivation get(EntityPlayer player) {
        return player == null || CULTIVATION == null ? null : player.getCapability(CULTIVATION, null);
    }

    public static CultivationData data(EntityPlayer player) {
        // Requires a player that carries the capability: get returns null for a null player or
        // before injection, and this line then throws NullPointerException.
        return get(player).getData();
    }

    /**
     * Answers capability queries with itself, so the object handed out as ICultivation is the same
     * one whose data serializeNBT saves and deserializeNBT restores.
     */
    public static final class Provider implements ICultivation, ICapabilitySerializable<NBTTagCompound> {
        private final CultivationData data = new CultivationData();

        @Override
        public CultivationData getData() { return data; }

        @Override
        public boolean hasCapability(Capability<?> capability, @Nullable EnumFacing facing) {
            return capability == CULTIVATION;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
            return capability == CULTIVATION ? (T) this : null;
        }

        @Override
        public NBTTagCompound serializeNBT() { return data.writeToNBT(); }

        @Override
        public void deserializeNBT(NBTTagCompound tag) { data.readFromNBT(tag); }
    }
}
