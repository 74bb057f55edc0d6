// Stand-in for Minecraft: net.minecraft.resources.ResourceLocation, with only what the mod calls.
package net.minecraft.resources;

public class ResourceLocation {
}
