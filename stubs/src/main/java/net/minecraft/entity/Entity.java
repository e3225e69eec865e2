// Stand-in for Entity, with Forge's additions.
package net.minecraft.entity;

import java.util.*;
import net.minecraft.command.ICommandSender;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.*;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.*;
import net.minecraftforge.common.capabilities.*;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICommandSender {
	static int nextEntityID;
	int entityId = nextEntityID++;
	public final Map<ResourceLocation, ICapabilityProvider> capabilities;
	NBTTagCompound customEntityData = new NBTTagCompound();
	boolean sneaking;
	protected UUID entityUniqueID = UUID.randomUUID();
	public World field_70170_p;
	public double field_70165_t, field_70163_u, field_70161_v;
	public float field_70177_z, field_70125_A;
	public int field_71093_bK;

	public Entity(World world) {
		field_70170_p = world;
		AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(this);
		net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(event);
		capabilities = event.caps;
	}

	public int func_145782_y() { return entityId; }
	public UUID func_110124_au() { return entityUniqueID; }
	public boolean func_70093_af() { return sneaking; }
	public void func_70095_a(boolean sneaking) { this.sneaking = sneaking; }
	/**
	 * Always alive here; the game checks whether the entity is dead.
	 */
	public boolean func_70089_S() { return true; }
	public BlockPos func_180425_c() { return new BlockPos(field_70165_t, field_70163_u + 0.5D, field_70161_v); }
	public NBTTagCompound getEntityData() { return customEntityData; }
	/**
	 * Only sets the three fields; the game also moves the bounding box.
	 */
	public void func_70634_a(double x, double y, double z) { field_70165_t = x; field_70163_u = y; field_70161_v = z; }
	public void func_70012_b(double x, double y, double z, float yaw, float pitch) { func_70634_a(x, y, z); field_70177_z = yaw; field_70125_A = pitch; }

	public double func_70068_e(Entity o) {
		double dx = field_70165_t - o.field_70165_t, dy = field_70163_u - o.field_70163_u, dz = field_70161_v - o.field_70161_v;
		return dx * dx + dy * dy + dz * dz;
	}

	public <T> T getCapability(Capability<T> capability, EnumFacing facing) {
		for (ICapabilityProvider p : capabilities.values()) if (p.hasCapability(capability, facing)) return p.getCapability(capability, facing);
		return null;
	}

	/**
	 * Posts no travel event and skips the game's dead-entity check.
	 */
	public Entity changeDimension(int dimension, ITeleporter teleporter) {
		if (field_70170_p.field_72995_K) return null;
		WorldServer target = ((WorldServer) field_70170_p).func_73046_m().func_71218_a(dimension);
		field_70170_p.field_72996_f.remove(this);
		field_71093_bK = dimension;
		teleporter.placeEntity(target, this, field_70177_z);
		target.func_72838_d(this);
		return this;
	}
}
