// Stand-in for Minecraft: net.minecraft.world.level.block.RotatedPillarBlock, with only what the mod calls.
package net.minecraft.world.level.block;

public class RotatedPillarBlock {
}
