// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.StairsShape, with only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public class StairsShape {
}
