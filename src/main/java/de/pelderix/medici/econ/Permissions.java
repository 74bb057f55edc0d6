/*
 * Declares a boolean admin permission node and resolves it for players. gather adds the node when
 * given the permission node-gathering event. admin asks the permission API for server players and
 * falls back to op level 2 when that lookup throws one of the caught exceptions.
 */
package de.pelderix.medici.econ;

import de.pelderix.medici.Medici;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.server.permission.PermissionAPI;
import net.neoforged.neoforge.server.permission.events.PermissionGatherEvent;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;
import net.neoforged.neoforge.server.permission.nodes.PermissionTypes;

public final class Permissions {
    private Permissions() {}

    /** Admin permission; defaults to op level 2. */
    public static final PermissionNode<Boolean> ADMIN = new PermissionNode<>(Medici.id("admin"),
            PermissionTypes.BOOLEAN,
            (player, uuid, ctx) -> player != null && player.hasPermissions(2));

    /**
     * Adds ADMIN to the set of nodes the permission system knows.
     */
    public static void gather(PermissionGatherEvent.Nodes e) {
        e.addNodes(ADMIN);
    }

    /** Server players: the permission handler (op level 2 as fallback). Other players: op level 2. */
    public static boolean admin(Player p) {
        if (p instanceof ServerPlayer sp) {
            try {
                return PermissionAPI.getPermission(sp, ADMIN);
            } catch (IllegalStateException | NullPointerException e) {
                // If the lookup throws either caught exception, op level 2 decides instead.
                return sp.hasPermissions(2);
            }
        }
        // Players that are not server players, such as the client side, skip the permission API
        // and check op level 2 directly.
        return p.hasPermissions(2);
    }
}
