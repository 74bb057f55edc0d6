// Stand-in for Minecraft: net.minecraft.world.level.block.entity.BlockEntityTicker, with only what the mod calls.
package net.minecraft.world.level.block.entity;

public class BlockEntityTicker<T0> {
}
