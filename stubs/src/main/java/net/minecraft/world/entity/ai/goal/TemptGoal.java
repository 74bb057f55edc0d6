// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.TemptGoal, with only what the mod calls.
package net.minecraft.world.entity.ai.goal;

public class TemptGoal {
}
