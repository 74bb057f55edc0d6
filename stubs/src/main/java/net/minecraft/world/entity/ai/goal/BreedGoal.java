// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.BreedGoal, with only what the mod calls.
package net.minecraft.world.entity.ai.goal;

public class BreedGoal {
}
