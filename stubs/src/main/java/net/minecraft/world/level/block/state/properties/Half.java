// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.Half, with only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public enum Half {
    TOP, BOTTOM
}
