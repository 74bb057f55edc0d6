// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.StairsShape, with only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public enum StairsShape {
    STRAIGHT, INNER_LEFT, INNER_RIGHT, OUTER_LEFT, OUTER_RIGHT
}
