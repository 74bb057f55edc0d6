// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.AttachFace, with only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public enum AttachFace {
    FLOOR, WALL, CEILING
}
