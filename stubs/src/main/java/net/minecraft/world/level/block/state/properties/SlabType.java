// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.SlabType, with only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public enum SlabType {
    TOP, BOTTOM, DOUBLE
}
