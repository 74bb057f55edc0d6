// Stand-in for Minecraft: net.minecraft.tags.BlockTags, with only what the mod calls.
package net.minecraft.tags;

public class BlockTags {
}
