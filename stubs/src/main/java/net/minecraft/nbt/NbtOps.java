// Stand-in for Minecraft: net.minecraft.nbt.NbtOps, with only what the mod calls.
package net.minecraft.nbt;

public class NbtOps {
}
