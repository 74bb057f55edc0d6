// Stand-in for Minecraft: net.minecraft.core.RegistrySetBuilder, with only what the mod calls.
package net.minecraft.core;

public class RegistrySetBuilder {
}
