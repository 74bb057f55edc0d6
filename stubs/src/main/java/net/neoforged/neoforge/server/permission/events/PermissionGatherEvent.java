// Stand-in for NeoForge: net.neoforged.neoforge.server.permission.events.PermissionGatherEvent, with only what the mod calls.
package net.neoforged.neoforge.server.permission.events;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.server.permission.nodes.PermissionNode;

public abstract class PermissionGatherEvent extends Event {
    public static class Nodes extends PermissionGatherEvent {
        private final Set<PermissionNode<?>> nodes = new LinkedHashSet<>();

        /**
         * A node added twice is silently kept once in this stub, unlike NeoForge, which throws
         * IllegalArgumentException for a duplicate node.
         */
        public void addNodes(PermissionNode<?>... toAdd) { Collections.addAll(nodes, toAdd); }

        public void addNodes(Collection<PermissionNode<?>> toAdd) { nodes.addAll(toAdd); }

        public Collection<PermissionNode<?>> getNodes() { return Collections.unmodifiableSet(nodes); }
    }
}
