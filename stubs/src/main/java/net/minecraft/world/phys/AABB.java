// Stand-in for Minecraft: net.minecraft.world.phys.AABB, with only what the mod calls.
package net.minecraft.world.phys;

public class AABB {
}
