// Stand-in for Minecraft: net.minecraft.world.entity.player.Player, with only what the mod calls.
package net.minecraft.world.entity.player;

public class Player {
}
