// Stand-in for Minecraft: net.minecraft.world.level.block.BaseEntityBlock, with only what the mod calls.
package net.minecraft.world.level.block;

public class BaseEntityBlock {
}
