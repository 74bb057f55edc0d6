// Stand-in for Minecraft: net.minecraft.core.registries.Registries, with only what the mod calls.
package net.minecraft.core.registries;

public class Registries {
}
