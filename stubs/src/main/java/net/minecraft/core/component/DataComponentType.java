// Stand-in for Minecraft: net.minecraft.core.component.DataComponentType, with only what the mod calls.
package net.minecraft.core.component;

public class DataComponentType<T0> {
}
