// Stand-in for Minecraft: net.minecraft.world.entity.PathfinderMob, with only what the mod calls.
package net.minecraft.world.entity;

public class PathfinderMob {
}
