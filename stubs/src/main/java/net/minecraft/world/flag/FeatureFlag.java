// Stand-in for Minecraft: net.minecraft.world.flag.FeatureFlag, with only what the mod calls.
package net.minecraft.world.flag;

public record FeatureFlag(String name, int mask) {}
