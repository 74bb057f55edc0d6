// Stand-in for Minecraft: net.minecraft.nbt.NbtUtils, with only what the mod calls.
package net.minecraft.nbt;

public class NbtUtils {
}
