// Stand-in for Minecraft: net.minecraft.server.level.ServerLevel, with only what the mod calls.
package net.minecraft.server.level;

public class ServerLevel {
}
