// Stand-in for Minecraft: net.minecraft.nbt.IntArrayTag, with only what the mod calls.
package net.minecraft.nbt;

public class IntArrayTag {
}
