// Stand-in for Minecraft: net.minecraft.server.MinecraftServer, with only what the mod calls.
package net.minecraft.server;

public class MinecraftServer {
}
