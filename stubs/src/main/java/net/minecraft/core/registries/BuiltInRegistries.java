// Stand-in for Minecraft: net.minecraft.core.registries.BuiltInRegistries, with only what the mod calls.
package net.minecraft.core.registries;

public class BuiltInRegistries {
}
