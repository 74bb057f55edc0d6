// Stand-in for Minecraft: net.minecraft.world.level.block.SimpleWaterloggedBlock, with only what the mod calls.
package net.minecraft.world.level.block;

public interface SimpleWaterloggedBlock {
}
