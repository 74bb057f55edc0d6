// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.BooleanProperty, with only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public class BooleanProperty {
}
