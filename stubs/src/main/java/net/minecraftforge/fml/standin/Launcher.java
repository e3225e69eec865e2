// Stand-in launcher: boots the Host with player Steve, plays typed lines, prints the chat.
package net.minecraftforge.fml.standin;

import java.io.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.*;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public final class Launcher {
	public static void main(String[] args) throws IOException {
		PrintStream out = new PrintStream(System.out, true, "UTF-8");
		Host host = Host.boot();
		host.addPlayer("Steve");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = ""; line != null && !line.trim().equals("quit"); line = in.readLine()) {
			try {
				if (!line.trim().isEmpty()) run(host, out, line.trim(), line.trim().split("\\s+"));
			} catch (RuntimeException e) {
				out.println("! " + e);
			}
			for (EntityPlayerMP p : host.server().func_184103_al().func_181057_v()) {
				host.chat(p).forEach(l -> out.println((p == host.player() ? "" : "[" + p.func_70005_c_() + "] ") + l));
				host.clearChat(p);
			}
		}
	}

	static void run(Host host, PrintStream out, String line, String[] w) {
		EntityPlayerMP p = host.player();
		ItemStack held = p.func_184614_ca();
		switch (line.startsWith("/") ? "/" : w[0]) {
			case "/": host.command(p, line); break;
			case "give":
				NBTTagCompound tag = w.length > 2 ? new NBTTagCompound() : null;
				// Whole numbers go in as longs and true/false as booleans, unlike the game's
				// /give, whose NBT text makes a plain number an int and true/false a byte.
				for (int i = 2; i < w.length; i++) {
					String k = w[i].replaceFirst("=.*", ""), v = w[i].substring(Math.min(w[i].length(), k.length() + 1));
					if (v.matches("true|false")) tag.func_74757_a(k, Boolean.parseBoolean(v));
					else if (v.matches("-?\\d+")) tag.func_74772_a(k, Long.parseLong(v));
					else tag.func_74778_a(k, v);
				}
				host.give(p, w[1], tag);
				out.println("gave " + w[1]);
				break;
			case "use": out.println("-> " + host.use(p).func_188397_a()); break;
			case "name": out.println(held.func_77973_b().func_77653_i(held)); break;
			case "tooltip":
				List<String> tip = new ArrayList<>();
				held.func_77973_b().func_77624_a(held, Minecraft.func_71410_x().field_71441_e, tip, net.minecraft.client.util.ITooltipFlag.TooltipFlags.NORMAL);
				tip.forEach(out::println);
				break;
			case "creative": p.field_71075_bZ.field_75098_d = p.field_71075_bZ.field_75102_a = w[1].equals("on"); break;
			case "sneak": p.func_70095_a(w[1].equals("on")); break;
			case "tick": host.tick(w.length > 1 ? Integer.parseInt(w[1]) : 1); break;
			case "player":
				EntityPlayerMP other = host.server().func_184103_al().func_152612_a(w[1]);
				if (other == null) host.addPlayer(w[1]);
				else host.select(other);
				break;
			case "tp":
				if (w.length > 4 && Integer.parseInt(w[4]) != p.field_71093_bK) p.changeDimension(Integer.parseInt(w[4]), (world, e, yaw) -> {});
				p.func_70634_a(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
				host.select(p);
				break;
			case "spawn":
				double yaw = Math.toRadians(p.field_70177_z);
				Entity mob = host.spawn(p.func_71121_q(), w[1], w.length > 2 ? Float.parseFloat(w[2]) : 20.0F, p.field_70165_t - Math.sin(yaw) * 2, p.field_70163_u, p.field_70161_v + Math.cos(yaw) * 2);
				out.println("spawned " + mob.func_70005_c_() + " #" + mob.func_145782_y());
				break;
			case "attack":
				EntityLivingBase target = (EntityLivingBase) p.field_70170_p.field_72996_f.stream().filter(e -> e != p && e instanceof EntityLivingBase && e.func_70005_c_().equalsIgnoreCase(w[1]))
					.min(Comparator.comparingDouble(e -> e.func_70068_e(p))).orElseThrow(() -> new IllegalArgumentException("no " + w[1]));
				host.attack(p, target);
				out.println(target.func_70005_c_() + " health " + target.func_110143_aJ() + "/" + target.func_110138_aP());
				break;
			case "kill": p.func_70606_j(0.0F); break;
			case "respawn": host.respawn(p); break;
			case "relog": host.relog(p); break;
			case "key": host.pressKey(w.length > 1 ? line.substring(4).trim() : null); break;
			case "click": host.click(Integer.parseInt(w[1])); break;
			case "screen":
				List<String> drawn = host.draw(w.length > 2 ? Integer.parseInt(w[1]) : -1, w.length > 2 ? Integer.parseInt(w[2]) : -1);
				GuiScreen s = host.screen();
				out.println(s == null ? "(no screen)" : "[" + s.getClass().getSimpleName() + "]");
				for (int i = 0; i < drawn.size(); i++) out.println((i < drawn.size() - s.tooltip.size() ? "" : "tooltip: ") + drawn.get(i));
				break;
			case "particles": host.particles(p.field_70170_p).forEach(out::println); break;
			default: out.println("unknown line: " + w[0] + " (README lists them)");
		}
	}
}
