// Stand-in for Minecraft: net.minecraft.world.Containers, with only what the mod calls.
package net.minecraft.world;

public class Containers {
}
