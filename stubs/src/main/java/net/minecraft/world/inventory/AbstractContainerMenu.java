// Stand-in for Minecraft: net.minecraft.world.inventory.AbstractContainerMenu, with only what the mod calls.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
}
