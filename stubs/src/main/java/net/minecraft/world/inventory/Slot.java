// Stand-in for Minecraft: net.minecraft.world.inventory.Slot, with only what the mod calls.
package net.minecraft.world.inventory;

public class Slot {
}
