// Stand-in for Minecraft: net.minecraft.world.DifficultyInstance, with only what the mod calls.
package net.minecraft.world;

public class DifficultyInstance {
}
