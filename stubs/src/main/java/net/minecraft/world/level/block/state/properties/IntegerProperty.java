// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.IntegerProperty, with only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty {
}
