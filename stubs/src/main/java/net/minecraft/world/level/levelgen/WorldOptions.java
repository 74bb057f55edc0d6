// Stand-in for Minecraft: net.minecraft.world.level.levelgen.WorldOptions, with only what the mod calls.
package net.minecraft.world.level.levelgen;

public record WorldOptions(long seed, boolean generateStructures, boolean generateBonusChest) {
}
