// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.EnumProperty, with only what the mod calls.
package net.minecraft.world.level.block.state.properties;

public class EnumProperty<T0> {
}
