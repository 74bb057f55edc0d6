// Stand-in for Minecraft: net.minecraft.resources.ResourceKey, with only what the mod calls.
package net.minecraft.resources;

public class ResourceKey<T0> {
}
