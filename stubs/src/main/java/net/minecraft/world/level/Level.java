// Stand-in for Minecraft: net.minecraft.world.level.Level, with only what the mod calls.
package net.minecraft.world.level;

public class Level {
}
