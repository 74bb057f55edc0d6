// Stand-in for Minecraft: net.minecraft.nbt.CompoundTag, with only what the mod calls.
package net.minecraft.nbt;

public class CompoundTag {
}
