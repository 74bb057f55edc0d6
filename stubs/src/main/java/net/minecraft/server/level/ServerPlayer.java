// Stand-in for Minecraft: net.minecraft.server.level.ServerPlayer, with only what the mod calls.
package net.minecraft.server.level;

public class ServerPlayer {
}
