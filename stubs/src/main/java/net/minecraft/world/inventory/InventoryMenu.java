// Stand-in for Minecraft: net.minecraft.world.inventory.InventoryMenu, with only what the mod calls.
package net.minecraft.world.inventory;

public class InventoryMenu {
}
