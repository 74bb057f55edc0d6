// Stand-in for Minecraft: net.minecraft.util.RandomSource, with only what the mod calls.
package net.minecraft.util;

public class RandomSource {
}
