// Stand-in for Minecraft: net.minecraft.tags.TagKey, with only what the mod calls.
package net.minecraft.tags;

public class TagKey<T0> {
}
