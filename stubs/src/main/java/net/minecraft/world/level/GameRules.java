// Stand-in for Minecraft: net.minecraft.world.level.GameRules, with only what the mod calls.
package net.minecraft.world.level;

public class GameRules {
}
