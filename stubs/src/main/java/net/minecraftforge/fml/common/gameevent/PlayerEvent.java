// Stand-in for FML's PlayerEvent.
package net.minecraftforge.fml.common.gameevent;

public class PlayerEvent extends net.minecraftforge.fml.common.eventhandler.Event {
	public final net.minecraft.entity.player.EntityPlayer player;
	PlayerEvent(net.minecraft.entity.player.EntityPlayer p) { this.player = p; }

	public static class PlayerLoggedInEvent extends PlayerEvent {
		public PlayerLoggedInEvent(net.minecraft.entity.player.EntityPlayer p) { super(p); }
	}
}
