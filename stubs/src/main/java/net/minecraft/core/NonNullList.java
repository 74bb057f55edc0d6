// Stand-in for Minecraft: net.minecraft.core.NonNullList, with only what the mod calls.
package net.minecraft.core;

public class NonNullList<T0> {
}
