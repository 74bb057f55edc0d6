// Stand-in for Minecraft: net.minecraft.tags.ItemTags, with only what the mod calls.
package net.minecraft.tags;

public class ItemTags {
}
