// Stand-in for Minecraft: net.minecraft.world.Difficulty, with only what the mod calls.
package net.minecraft.world;

public class Difficulty {
}
