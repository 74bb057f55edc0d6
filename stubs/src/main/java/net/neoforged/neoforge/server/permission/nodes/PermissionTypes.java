// Stand-in for NeoForge: net.neoforged.neoforge.server.permission.nodes.PermissionTypes, with only what the mod calls.
package net.neoforged.neoforge.server.permission.nodes;

public class PermissionTypes {
}
