// Stand-in for Minecraft: net.minecraft.world.level.GameType, with only what the mod calls.
package net.minecraft.world.level;

public class GameType {
}
