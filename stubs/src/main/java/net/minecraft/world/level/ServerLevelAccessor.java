// Stand-in for Minecraft: net.minecraft.world.level.ServerLevelAccessor, with only what the mod calls.
package net.minecraft.world.level;

public class ServerLevelAccessor {
}
