// Stand-in for Minecraft: net.minecraft.world.level.pathfinder.Path, with only what the mod calls.
package net.minecraft.world.level.pathfinder;

public class Path {
}
