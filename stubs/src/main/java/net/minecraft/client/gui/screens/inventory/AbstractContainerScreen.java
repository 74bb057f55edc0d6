// Stand-in for Minecraft: net.minecraft.client.gui.screens.inventory.AbstractContainerScreen, with only what the mod calls.
package net.minecraft.client.gui.screens.inventory;

public class AbstractContainerScreen<T0> {
}
