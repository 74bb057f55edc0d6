// Stand-in for NeoForge: net.neoforged.neoforge.server.permission.PermissionAPI, with only what the mod calls.
package net.neoforged.neoforge.server.permission;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.server.permission.events.PermissionGatherEvent;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;

/** Without a permission handler, every node gathered at server start answers with its default resolver. */
public final class PermissionAPI {
    private PermissionAPI() {}

    private static final Set<PermissionNode<?>> NODES = new HashSet<>();

    /** As a server is about to start: gathers the nodes anew through PermissionGatherEvent.Nodes. */
    public static void initializePermissionAPI() {
        NODES.clear();
        NODES.addAll(NeoForge.EVENT_BUS.post(new PermissionGatherEvent.Nodes()).getNodes());
    }

    public static <T> T getPermission(ServerPlayer player, PermissionNode<T> node, Object... context) {
        if (!NODES.contains(node)) throw new IllegalStateException("permission node " + node.getNodeName() + " was not gathered");
        return node.getDefaultResolver().resolve(player, player.getUUID(), context);
    }
}
