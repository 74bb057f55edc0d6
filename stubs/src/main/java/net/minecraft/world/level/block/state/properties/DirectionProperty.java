// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.DirectionProperty, with only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public class DirectionProperty {
}
