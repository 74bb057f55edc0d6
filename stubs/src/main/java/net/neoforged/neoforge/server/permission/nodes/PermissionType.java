// Stand-in for NeoForge: net.neoforged.neoforge.server.permission.nodes.PermissionType, with only what the mod calls.
package net.neoforged.neoforge.server.permission.nodes;

public record PermissionType<T>(Class<T> typeToken, String typeName) {
}
