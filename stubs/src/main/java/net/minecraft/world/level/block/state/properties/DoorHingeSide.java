// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.DoorHingeSide, with only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public enum DoorHingeSide {
    LEFT, RIGHT
}
