// Stand-in for NeoForge: net.neoforged.neoforge.server.permission.PermissionAPI, with only what the mod calls.
package net.neoforged.neoforge.server.permission;

public class PermissionAPI {
}
