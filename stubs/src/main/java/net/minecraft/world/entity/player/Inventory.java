// Stand-in for Minecraft: net.minecraft.world.entity.player.Inventory, with only what the mod calls.
package net.minecraft.world.entity.player;

public class Inventory {
}
