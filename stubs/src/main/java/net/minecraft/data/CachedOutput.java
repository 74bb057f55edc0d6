// Stand-in for Minecraft: net.minecraft.data.CachedOutput, with only what the mod calls.
package net.minecraft.data;

public class CachedOutput {
}
