// Stand-in for Minecraft: net.minecraft.nbt.ListTag, with only what the mod calls.
package net.minecraft.nbt;

public class ListTag {
}
