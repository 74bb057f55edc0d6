// Stand-in for Minecraft: net.minecraft.tags.StructureTags, with only what the mod calls.
package net.minecraft.tags;

public class StructureTags {
}
