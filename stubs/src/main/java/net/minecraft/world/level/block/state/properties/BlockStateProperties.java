// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.BlockStateProperties, with only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
}
