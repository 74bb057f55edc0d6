// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.DoubleBlockHalf, with only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public enum DoubleBlockHalf {
    UPPER, LOWER
}
