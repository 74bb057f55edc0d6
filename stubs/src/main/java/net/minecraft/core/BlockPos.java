// Stand-in for Minecraft: net.minecraft.core.BlockPos, with only what the mod calls.
package net.minecraft.core;

public class BlockPos {
}
