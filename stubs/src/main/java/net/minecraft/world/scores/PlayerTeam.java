// Stand-in for Minecraft: net.minecraft.world.scores.PlayerTeam, with only what the mod calls.
package net.minecraft.world.scores;

public class PlayerTeam {
}
