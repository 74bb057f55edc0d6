// Stand-in for Minecraft: net.minecraft.world.phys.Vec3, with only what the mod calls.
package net.minecraft.world.phys;

public class Vec3 {
}
