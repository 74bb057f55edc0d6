// Stand-in for Minecraft: net.minecraft.world.level.block.state.BlockState, with only what the mod calls.
package net.minecraft.world.level.block.state;

public class BlockState {
}
