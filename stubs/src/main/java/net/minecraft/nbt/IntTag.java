// Stand-in for Minecraft: net.minecraft.nbt.IntTag, with only what the mod calls.
package net.minecraft.nbt;

public class IntTag {
}
