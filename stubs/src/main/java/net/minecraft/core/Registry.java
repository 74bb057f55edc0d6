// Stand-in for Minecraft: net.minecraft.core.Registry, with only what the mod calls.
package net.minecraft.core;

public class Registry<T0> {
}
