// Stand-in for Minecraft: net.minecraft.world.inventory.ClickType, with only what the mod calls.
package net.minecraft.world.inventory;

public class ClickType {
}
