// Stand-in for Minecraft: net.minecraft.core.GlobalPos, with only what the mod calls.
package net.minecraft.core;

public class GlobalPos {
}
