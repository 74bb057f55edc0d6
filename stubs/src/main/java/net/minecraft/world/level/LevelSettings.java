// Stand-in for Minecraft: net.minecraft.world.level.LevelSettings, with only what the mod calls.
package net.minecraft.world.level;

public class LevelSettings {
}
