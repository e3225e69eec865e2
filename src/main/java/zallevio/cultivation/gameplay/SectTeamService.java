/*
 * Handles the create, invite, accept, decline and leave actions for player sects. A sect has no
 * registry of its own: its members are found by scanning online players for the same sect name.
 * INVITES, keyed by the invited player's UUID, is the only shared state. invite writes to it,
 * while create, accept and decline remove from it.
 */
package zallevio.cultivation.gameplay;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;

import zallevio.cultivation.capability.CultivationCapabilities;
import zallevio.cultivation.core.CultivationData;
import zallevio.cultivation.network.CultivationNetwork;
import zallevio.cultivation.util.CultivationMessages;

/**
 * Sects between players. The sect's name and its leadership live in each member's data; only the
 * leader invites, and a leader who leaves hands leadership to an online member.
 */
public final class SectTeamService {
    private static final String KEY = "message.zallevio_cultivation.sect.";
    private static final int MAX_NAME_LENGTH = 16;
    /** Pending invites by invited player: {sect name, inviter name}. Held only while the server runs. */
    private static final Map<UUID, String[]> INVITES = new HashMap<>();

    private SectTeamService() {}

    public static void create(EntityPlayerMP player, String argument) {
        CultivationData data = CultivationCapabilities.data(player);
        String name = argument == null ? "" : argument.trim();
        if (!data.getSectName().isEmpty()) { CultivationMessages.send(player, KEY + "already", data.getSectName()); return; }
        // The name is trimmed first, so its 1 to 16 characters are counted after outer spaces are
        // dropped; a null argument becomes empty and is rejected.
        if (name.isEmpty() || name.length() > MAX_NAME_LENGTH) { CultivationMessages.send(player, KEY + "name_invalid", MAX_NAME_LENGTH); return; }
        // Uniqueness is checked only against players who are online, through findMember.
        if (findMember(player, name) != null) { CultivationMessages.send(player, KEY + "name_taken", name); return; }
        data.setSectName(name);
        data.setSectLeader(true);
        // Founding a sect drops any invite still pending for this player, which accept would
        // refuse anyway.
        INVITES.remove(player.func_110124_au());
        CultivationMessages.send(player, KEY + "created", name);
    }

    public static void invite(EntityPlayerMP player, String targetName) {
        CultivationData data = CultivationCapabilities.data(player);
        if (data.getSectName().isEmpty()) { CultivationMessages.send(player, KEY + "none"); return; }
        if (!data.isSectLeader()) { CultivationMessages.send(player, KEY + "not_leader"); return; }
        String wanted = targetName == null ? "" : targetName.trim();
        // The target is looked up by exact name among the players currently on the server.
        EntityPlayerMP target = player.field_71133_b.func_184103_al().func_152612_a(wanted);
        if (target == null) { CultivationMessages.send(player, KEY + "unknown_player", wanted); return; }
        // The inviter is in a sect, so inviting oneself is refused here too.
        if (!CultivationCapabilities.data(target).getSectName().isEmpty()) {
            CultivationMessages.send(player, KEY + "target_in_sect", target.func_70005_c_()); return;
        }
        // A new invite replaces any earlier one pending for the same player, so only the latest
        // invite can be accepted.
        INVITES.put(target.func_110124_au(), new String[] {data.getSectName(), player.func_70005_c_()});
        CultivationMessages.send(player, KEY + "invited", target.func_70005_c_());
        CultivationMessages.send(target, KEY + "invite_received", player.func_70005_c_(), data.getSectName());
    }

    public static void accept(EntityPlayerMP player) {
        CultivationData data = CultivationCapabilities.data(player);
        // The invite is removed before any check, so a refused accept still uses it up.
        String[] invite = INVITES.remove(player.func_110124_au());
        if (invite == null) { CultivationMessages.send(player, KEY + "no_invite"); return; }
        if (!data.getSectName().isEmpty()) { CultivationMessages.send(player, KEY + "already", data.getSectName()); return; }
        // A sect exists only through its members: with none online the invite has lapsed.
        if (findMember(player, invite[0]) == null) { CultivationMessages.send(player, KEY + "gone", invite[0]); return; }
        data.setSectName(invite[0]);
        data.setSectLeader(false);
        CultivationMessages.send(player, KEY + "joined", invite[0]);
        // The inviter is looked up again by name; if they are offline, the notice is skipped.
        EntityPlayerMP inviter = player.field_71133_b.func_184103_al().func_152612_a(invite[1]);
        if (inviter != null) CultivationMessages.send(inviter, KEY + "member_joined", player.func_70005_c_(), invite[0]);
    }

    public static void decline(EntityPlayerMP player) {
        String[] invite = INVITES.remove(player.func_110124_au());
        if (invite == null) { CultivationMessages.send(player, KEY + "no_invite"); return; }
        CultivationMessages.send(player, KEY + "declined", invite[0]);
        EntityPlayerMP inviter = player.field_71133_b.func_184103_al().func_152612_a(invite[1]);
        if (inviter != null) CultivationMessages.send(inviter, KEY + "invite_declined", player.func_70005_c_());
    }

    public static void leave(EntityPlayerMP player) {
        CultivationData data = CultivationCapabilities.data(player);
        String name = data.getSectName();
        if (name.isEmpty()) { CultivationMessages.send(player, KEY + "none"); return; }
        boolean leader = data.isSectLeader();
        // The leaver's data is cleared first, which keeps them out of the heir search on top of
        // findMember skipping the caller.
        data.setSectName("");
        data.setSectLeader(false);
        CultivationMessages.send(player, KEY + "left", name);
        // The heir is the first online member in the server's player list order; if no member is
        // online, no one is made leader.
        EntityPlayerMP heir = leader ? findMember(player, name) : null;
        if (heir != null) {
            CultivationCapabilities.data(heir).setSectLeader(true);
            CultivationMessages.send(heir, KEY + "leader_passed", player.func_70005_c_(), name);
            // The heir's client receives the new leader flag at once.
            CultivationNetwork.sync(heir);
        }
    }

    private static EntityPlayerMP findMember(EntityPlayerMP player, String sect) {
        for (EntityPlayerMP other : player.field_71133_b.func_184103_al().func_181057_v())
            if (other != player && sect.equals(CultivationCapabilities.data(other).getSectName())) return other;
        return null;
    }
}
