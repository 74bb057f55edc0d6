// Stand-in for Minecraft: net.minecraft.nbt.NbtIo, with only what the mod calls.
package net.minecraft.nbt;

public class NbtIo {
}
