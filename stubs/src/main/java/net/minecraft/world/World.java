// Stand-in for World, with a record of particles and lightning.
package net.minecraft.world;

import java.util.*;
import net.minecraft.entity.Entity;

public abstract class World {
	public final boolean field_72995_K;
	public final List<Entity> field_72996_f;
	public final List<String> particles;
	World shared;
	long seed;
	public long totalTime;

	// A server world, or (server given) a client's view of one.
	protected World(World server) {
		shared = server == null ? this : server;
		field_72995_K = server != null;
		field_72996_f = server == null ? new ArrayList<>() : server.field_72996_f;
		particles = server == null ? new ArrayList<>() : server.particles;
	}

	public long func_72905_C() { return shared.seed; }
	public long func_82737_E() { return shared.totalTime; }
	public Entity func_73045_a(int id) { return field_72996_f.stream().filter(e -> e.func_145782_y() == id).findFirst().orElse(null); }
	public boolean func_72838_d(Entity e) { e.field_70170_p = this; return field_72996_f.add(e); }
	public boolean func_72942_c(Entity b) { return record(b.func_70005_c_(), b.field_70165_t, b.field_70163_u, b.field_70161_v); }

	// Only a client world shows particles, as in the game.
	public void func_175688_a(net.minecraft.util.EnumParticleTypes t, double x, double y, double z, double dx, double dy, double dz, int... p) { if (field_72995_K) record(t.name(), x, y, z); }
	boolean record(String w, double x, double y, double z) { return particles.add(String.format(Locale.ROOT, "%s %.2f %.2f %.2f", w, x, y, z)); }
}
