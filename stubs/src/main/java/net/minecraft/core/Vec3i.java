// Stand-in for Minecraft: net.minecraft.core.Vec3i, with only what the mod calls.
package net.minecraft.core;

public class Vec3i {
}
