// Stand-in for Minecraft: net.minecraft.data.tags.IntrinsicHolderTagsProvider, with only what the mod calls.
package net.minecraft.data.tags;

public class IntrinsicHolderTagsProvider {
    public static class IntrinsicTagAppender<T0> {
    }
}
