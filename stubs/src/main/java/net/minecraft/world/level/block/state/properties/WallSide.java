// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.WallSide, with only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public enum WallSide {
    NONE, LOW, TALL
}
