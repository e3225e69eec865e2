// Stand-in for TickEvent.
package net.minecraftforge.fml.common.gameevent;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.fml.relauncher.Side;

public class TickEvent extends net.minecraftforge.fml.common.eventhandler.Event {
	public enum Phase { START, END }

	public static class PlayerTickEvent extends TickEvent {
		public final Phase phase;
		public final Side side;
		public final EntityPlayer player;
		public PlayerTickEvent(Phase p, EntityPlayer pl) { this.phase = p; this.player = pl; side = pl.field_70170_p.field_72995_K ? Side.CLIENT : Side.SERVER; }
	}
}
