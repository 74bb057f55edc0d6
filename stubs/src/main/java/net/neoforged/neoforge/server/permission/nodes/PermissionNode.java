// Stand-in for NeoForge: net.neoforged.neoforge.server.permission.nodes.PermissionNode, with only what the mod calls.
package net.neoforged.neoforge.server.permission.nodes;

public class PermissionNode<T0> {
}
