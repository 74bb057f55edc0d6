// Stand-in for Minecraft: net.minecraft.world.inventory.SimpleContainerData, with only what the mod calls.
package net.minecraft.world.inventory;

public class SimpleContainerData {
}
