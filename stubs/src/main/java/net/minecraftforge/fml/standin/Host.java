// Stand-in for FML's loader and a single-player game: boots the mod and drives its worlds.
package net.minecraftforge.fml.standin;

import java.io.*;
import java.lang.reflect.*;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.command.*;
import net.minecraft.entity.*;
import net.minecraft.entity.player.*;
import net.minecraft.item.*;
import net.minecraft.nbt.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.*;
import net.minecraft.util.text.translation.I18n;
import net.minecraft.world.*;
import net.minecraftforge.common.capabilities.*;
import net.minecraftforge.fml.client.registry.ClientRegistry;
import net.minecraftforge.fml.common.*;
import net.minecraftforge.fml.common.event.*;
import net.minecraftforge.fml.common.gameevent.*;
import static net.minecraftforge.common.MinecraftForge.EVENT_BUS;

public final class Host {
	static final ClassLoader LOADER = Host.class.getClassLoader();
	Map<String, Item> items = new LinkedHashMap<>();
	Map<World, World> views = new HashMap<>();
	List<Object> mods = new ArrayList<>();
	Minecraft mc = Minecraft.instance = new Minecraft();
	MinecraftServer server = new MinecraftServer(1218L, 0, -1);
	List<EntityPlayerMP> players = server.func_184103_al().func_181057_v();
	List<ICommand> commands;

	public static Host boot() {
		try { return new Host(); } catch (Exception e) { throw fail(e); }
	}

	Host() throws Exception {
		EVENT_BUS.listeners.clear();
		CapabilityManager.INSTANCE.injections.clear();
		ClientRegistry.KEYS.clear();
		I18n.TABLE.clear();
		I18n.TABLE.put("commands.generic.notFound", "Unknown command. Try /help for a list of commands");
		for (Class<?> c : scan()) {
			for (Field f : c.getDeclaredFields()) {
				f.setAccessible(true);
				if (f.isAnnotationPresent(CapabilityInject.class) && CapabilityManager.INSTANCE.injections.add(f)) f.set(null, null);
				// Always the client proxy, where FML loads serverSide on a dedicated server.
				if (f.isAnnotationPresent(SidedProxy.class)) f.set(null, make(load(f.getAnnotation(SidedProxy.class).clientSide())));
			}
			Mod mod = c.getAnnotation(Mod.class);
			InputStream lang = mod == null ? null : LOADER.getResourceAsStream("assets/" + mod.modid() + "/lang/en_us.lang");
			if (mod != null) mods.add(make(load(c.getName())));
			// As the game's LanguageMap: %d, %.2f and such become %s.
			if (lang != null) new BufferedReader(new InputStreamReader(lang, "UTF-8")).lines().filter(l -> !l.startsWith("#") && l.indexOf('=') > 0)
				.forEach(l -> I18n.TABLE.put(l.substring(0, l.indexOf('=')), l.substring(l.indexOf('=') + 1).replaceAll("%(\\d+\\$)?[\\d.]*[df]", "%$1s")));
			if (c.isAnnotationPresent(Mod.EventBusSubscriber.class)) EVENT_BUS.register(load(c.getName()));
		}
		// Only pre-init and server starting reach @EventHandler methods; FML also sends init and
		// post-init, which never arrive here.
		lifecycle(new FMLPreInitializationEvent());
		EVENT_BUS.post(new net.minecraftforge.event.RegistryEvent.Register<Item>(item -> items.put(item.getRegistryName().toString(), item)));
		EVENT_BUS.post(new net.minecraftforge.client.event.ModelRegistryEvent());
		commands = lifecycle(new FMLServerStartingEvent()).commands;
	}

	<E> E lifecycle(E event) throws Exception {
		for (Object mod : mods) for (Method m : mod.getClass().getMethods())
			if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(mod, event);
		return event;
	}

	// Classes in the class path's directories, outside the game's.
	static Set<Class<?>> scan() throws Exception {
		Set<Class<?>> classes = new LinkedHashSet<>();
		for (URL root : Collections.list(LOADER.getResources(""))) {
			// Jars are skipped, while FML also finds mods inside jar files.
			if (!root.getProtocol().equals("file")) continue;
			Path dir = Paths.get(root.toURI());
			try (java.util.stream.Stream<Path> files = Files.walk(dir)) {
				for (Path p : (Iterable<Path>) files::iterator) {
					String n = dir.relativize(p).toString().replace(File.separatorChar, '.');
					if (!n.endsWith(".class") || n.startsWith("net.minecraft") || n.contains("-")) continue;
					try {
						Class<?> c = Class.forName(n.substring(0, n.length() - 6), false, LOADER);
						c.getDeclaredFields();
						classes.add(c);
					} catch (LinkageError skipped) {
						// its dependencies are absent
					}
				}
			}
		}
		return classes;
	}

	static Class<?> load(String name) throws ClassNotFoundException { return Class.forName(name, true, LOADER); }

	// A handler's exception passes as it is.
	public static RuntimeException fail(Throwable e) {
		Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
		if (cause instanceof Error) throw (Error) cause;
		return cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
	}

	public static <T> T make(Class<T> type) {
		try {
			Constructor<T> c = type.getDeclaredConstructor();
			c.setAccessible(true);
			return c.newInstance();
		} catch (Exception e) {
			throw fail(e);
		}
	}

	public MinecraftServer server() { return server; }
	public WorldServer world(int dim) { return server.func_71218_a(dim); }
	public EntityPlayerMP player() { return (EntityPlayerMP) mc.field_71439_g; }
	public GuiScreen screen() { return mc.field_71462_r; }

	public EntityPlayerMP addPlayer(String name) {
		EntityPlayerMP p = place(new EntityPlayerMP(server, world(0), name), 0, 0.5, 64, 0.5);
		select(p);
		EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
		return p;
	}

	EntityPlayerMP place(EntityPlayerMP p, int dim, double x, double y, double z) {
		p.field_71093_bK = dim;
		p.func_70634_a(x, y, z);
		world(dim).func_72838_d(p);
		players.add(p);
		return p;
	}

	// The client world follows the client's player.
	public void select(EntityPlayerMP p) {
		if (mc.field_71439_g != p) mc.field_71462_r = null;
		mc.field_71439_g = p;
		follow();
	}

	void follow() { if (mc.field_71439_g != null) mc.field_71441_e = views.computeIfAbsent(mc.field_71439_g.field_70170_p, w -> new World(w) {}); }

	public void command(EntityPlayerMP p, String line) {
		String[] w = line.trim().replaceFirst("^/", "").split("\\s+");
		try {
			commands.stream().filter(c -> c.func_71517_b().equalsIgnoreCase(w[0])).findFirst()
				.orElseThrow(() -> new CommandException("commands.generic.notFound")).func_184881_a(server, p, Arrays.copyOfRange(w, 1, w.length));
		} catch (CommandException e) {
			p.func_145747_a(new net.minecraft.util.text.TextComponentTranslation(e.getMessage(), e.func_74844_a()));
		}
		follow();
	}

	// Into the selected hotbar slot, or the first empty one.
	public ItemStack give(EntityPlayerMP p, String item, NBTTagCompound tag) {
		ItemStack stack = new ItemStack(items.values().stream().filter(i -> i.getRegistryName().toString().equals(item) || i.getRegistryName().func_110623_a().equals(item))
			.findFirst().orElseThrow(() -> new IllegalArgumentException("No item " + item + " in " + items.keySet())));
		stack.func_77982_d(tag);
		InventoryPlayer inv = p.field_71071_by;
		// Tries the selected slot, then the first empty hotbar slot; with all nine full, the
		// selected stack is overwritten, where the game would fill the main inventory or drop the
		// item.
		for (int i = 0; i < 9 && !p.func_184614_ca().func_190926_b(); i++) if (inv.field_70462_a.get(i).func_190926_b()) inv.field_70461_c = i;
		inv.field_70462_a.set(inv.field_70461_c, stack);
		return stack;
	}

	public ActionResult<ItemStack> use(EntityPlayerMP p) {
		ActionResult<ItemStack> result = p.func_184614_ca().func_77973_b().func_77659_a(p.field_70170_p, p, EnumHand.MAIN_HAND);
		p.field_71071_by.field_70462_a.set(p.field_71071_by.field_70461_c, result.func_188398_b());
		follow();
		return result;
	}

	// World time, dead mobs removed, player ticks with the inventory between START and END.
	public void tick(int n) {
		for (int t = 0; t < n; t++) {
			for (int dim : new int[] {0, -1}) {
				world(dim).totalTime++;
				// A dead mob goes at the next tick, while the game keeps it 20 ticks for its death
				// animation.
				world(dim).field_72996_f.removeIf(e -> e instanceof EntityLivingBase && !(e instanceof EntityPlayerMP) && !e.func_70089_S());
			}
			for (EntityPlayerMP p : new ArrayList<>(players)) {
				EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
				List<ItemStack> slots = p.field_71071_by.field_70462_a;
				for (int i = 0; i < slots.size(); i++) slots.get(i).func_77973_b().func_77663_a(slots.get(i), p.field_70170_p, p, i, i == p.field_71071_by.field_70461_c);
				EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
			}
			follow();
		}
	}

	public EntityLivingBase spawn(WorldServer world, String name, float health, double x, double y, double z) {
		EntityLivingBase mob = new EntityLivingBase(world) {
			{ maxHealth = health; func_70606_j(health); }
			public String func_70005_c_() { return name; }
		};
		mob.func_70634_a(x, y, z);
		mob.field_71093_bK = world == world(-1) ? -1 : 0;
		world.func_72838_d(mob);
		return mob;
	}

	public void attack(EntityPlayerMP p, Entity target) {
		Item held = p.func_184614_ca().func_77973_b();
		// Base 1 plus a sword's damage only: no cooldown, critical hits or enchantments, which the
		// game adds.
		float damage = 1.0F + (held instanceof ItemSword ? ((ItemSword) held).attackDamage : 0.0F);
		if (target instanceof EntityLivingBase) ((EntityLivingBase) target).func_70097_a(DamageSource.func_76365_a(p), damage);
		follow();
	}

	// A new player for the account, placed later; it keeps the game mode.
	EntityPlayerMP successor(EntityPlayerMP old, int dim) {
		old.field_70170_p.field_72996_f.remove(old);
		players.remove(old);
		EntityPlayerMP p = new EntityPlayerMP(server, world(dim), old.func_70005_c_());
		p.field_71075_bZ.field_75098_d = old.field_71075_bZ.field_75098_d;
		p.field_71075_bZ.field_75102_a = old.field_71075_bZ.field_75102_a;
		if (mc.field_71439_g == old) select(p);
		return p;
	}

	// Forge data and (saved and loaded) serializable capabilities come back on a new player.
	@SuppressWarnings("unchecked")
	public EntityPlayerMP relog(EntityPlayerMP old) {
		EntityPlayerMP p = successor(old, old.field_71093_bK);
		p.field_71071_by = old.field_71071_by;
		p.func_70606_j(old.func_110143_aJ());
		p.getEntityData().map.putAll(old.getEntityData().func_74737_b().map);
		old.capabilities.forEach((k, c) -> { if (c instanceof ICapabilitySerializable) ((ICapabilitySerializable<NBTBase>) p.capabilities.get(k)).deserializeNBT(((ICapabilitySerializable<?>) c).serializeNBT()); });
		EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(place(p, old.field_71093_bK, old.field_70165_t, old.field_70163_u, old.field_70161_v)));
		return p;
	}

	// A new player at the overworld spawn (the items stay where it died).
	public EntityPlayerMP respawn(EntityPlayerMP old) {
		EntityPlayerMP p = successor(old, 0);
		if (old.getEntityData().func_74764_b("PlayerPersisted")) p.getEntityData().func_74782_a("PlayerPersisted", old.getEntityData().func_74775_l("PlayerPersisted"));
		EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.Clone(p, old, true));
		return place(p, 0, 0.5, 64, 0.5);
	}

	// By description or its translation; null when there is one.
	public void pressKey(String description) {
		ClientRegistry.KEYS.stream().filter(k -> description == null ? ClientRegistry.KEYS.size() == 1 : k.func_151464_g().equals(description) || I18n.func_74838_a(k.func_151464_g()).equals(description))
			.findFirst().orElseThrow(() -> new IllegalArgumentException("No key binding " + description)).pressTime++;
		EVENT_BUS.post(new InputEvent.KeyInputEvent());
		follow();
	}

	public void click(int buttonId) { Objects.requireNonNull(screen(), "No screen is open").click(buttonId); follow(); }

	// The strings the open screen draws, then its tooltip lines (also in screen().tooltip).
	public List<String> draw(int mouseX, int mouseY) {
		List<String> drawn = mc.field_71466_p.drawn;
		drawn.clear();
		if (screen() != null) {
			screen().tooltip.clear();
			screen().func_73863_a(mouseX, mouseY, 0);
			drawn.addAll(screen().tooltip);
		}
		return new ArrayList<>(drawn);
	}

	public List<String> chat(EntityPlayerMP p) { return new ArrayList<>(p.chat); }
	public void clearChat(EntityPlayerMP p) { p.chat.clear(); }

	// Particle and lightning lines recorded in this world (or the one it views) since the last call.
	public List<String> particles(World world) {
		List<String> copy = new ArrayList<>(world.particles);
		world.particles.clear();
		return copy;
	}
}
