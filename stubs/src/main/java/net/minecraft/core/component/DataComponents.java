// Stand-in for Minecraft: net.minecraft.core.component.DataComponents, with only what the mod calls.
package net.minecraft.core.component;

public class DataComponents {
}
