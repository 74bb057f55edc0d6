// Stand-in for NeoForge: net.neoforged.neoforge.server.permission.events.PermissionGatherEvent, with only what the mod calls.
package net.neoforged.neoforge.server.permission.events;

public class PermissionGatherEvent {
    public static class Nodes {
    }
}
