// Stand-in for NeoForge: net.neoforged.neoforge.server.permission.PermissionAPI, with only what the mod calls.
package net.neoforged.neoforge.server.permission;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;

/** Without a permission handler, every node answers with its default resolver. */
public final class PermissionAPI {
    private PermissionAPI() {}

    public static <T> T getPermission(ServerPlayer player, PermissionNode<T> node, Object... context) {
        return node.getDefaultResolver().resolve(player, player.getUUID(), context);
    }
}
