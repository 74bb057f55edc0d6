// Stand-in for Minecraft: net.minecraft.world.inventory.ChestMenu, with only what the mod calls.
package net.minecraft.world.inventory;

public class ChestMenu {
}
