package zallevio.cultivation.dimension;

import net.minecraft.entity.player.EntityPlayerMP;

import zallevio.cultivation.core.CultivationData;
import zallevio.cultivation.util.CultivationMessages;

/**
 * Carries a player back to the anchor marked with the "mark" action, across dimensions if needed.
 */
public final class DomainTravel {
    private DomainTravel() {}

    public static void returnToAnchor(EntityPlayerMP player, CultivationData data) {
        double x = data.getAnchorX(), y = data.getAnchorY(), z = data.getAnchorZ();
        if (player.field_71093_bK == data.getAnchorDimension()) {
            player.func_70634_a(x, y, z);
        } else {
            // The server's transfer moves the player into the anchor's world; the teleporter sets
            // the spot there instead of searching for a portal.
            player.changeDimension(data.getAnchorDimension(),
                    (world, entity, yaw) -> entity.func_70012_b(x, y, z, yaw, entity.field_70125_A));
        }
        CultivationMessages.send(player, "message.zallevio_cultivation.anchor.returned",
                (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
