// Stand-in for PlayerEvent.
package net.minecraftforge.event.entity.player;

import net.minecraft.entity.player.EntityPlayer;

public class PlayerEvent extends net.minecraftforge.fml.common.eventhandler.Event {
	EntityPlayer entityPlayer;
	public PlayerEvent(EntityPlayer p) { entityPlayer = p; }
	public EntityPlayer getEntityPlayer() { return entityPlayer; }

	public static class Clone extends PlayerEvent {
		EntityPlayer original;
		/**
		 * Ignores the death flag, which Forge's Clone keeps.
		 */
		public Clone(EntityPlayer p, EntityPlayer o, boolean w) { super(p); original = o; }
		public EntityPlayer getOriginal() { return original; }
	}
}
