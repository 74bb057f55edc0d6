// Stand-in for Minecraft: net.minecraft.server.level.ServerEntity, with only what the mod calls.
package net.minecraft.server.level;

public class ServerEntity {
}
