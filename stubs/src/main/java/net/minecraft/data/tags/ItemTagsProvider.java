// Stand-in for Minecraft: net.minecraft.data.tags.ItemTagsProvider, with only what the mod calls.
package net.minecraft.data.tags;

public class ItemTagsProvider {
}
