// Stand-in for Minecraft: net.minecraft.world.level.block.SimpleWaterloggedBlock, with only what the mod calls.
package net.minecraft.world.level.block;

/** A block that can hold a water source in its waterlogged property. */
public interface SimpleWaterloggedBlock {
}
