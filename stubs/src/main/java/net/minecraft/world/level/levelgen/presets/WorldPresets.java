// Stand-in for Minecraft: net.minecraft.world.level.levelgen.presets.WorldPresets, with only what the mod calls.
package net.minecraft.world.level.levelgen.presets;

public class WorldPresets {
}
