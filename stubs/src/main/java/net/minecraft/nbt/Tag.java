// Stand-in for Minecraft: net.minecraft.nbt.Tag, with only what the mod calls.
package net.minecraft.nbt;

public class Tag {
}
