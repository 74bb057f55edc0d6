// Stand-in for Minecraft: net.minecraft.data.tags.TagsProvider, with only what the mod calls.
package net.minecraft.data.tags;

public class TagsProvider<T0> {
    public static class TagLookup<T0> {
    }
}
