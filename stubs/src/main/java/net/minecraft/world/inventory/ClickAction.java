// Stand-in for Minecraft: net.minecraft.world.inventory.ClickAction, with only what the mod calls.
package net.minecraft.world.inventory;

public enum ClickAction {
    PRIMARY, SECONDARY
}
