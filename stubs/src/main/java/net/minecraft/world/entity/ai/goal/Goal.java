// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.Goal, with only what the mod calls.
package net.minecraft.world.entity.ai.goal;

public class Goal {
    public static class Flag {
    }
}
