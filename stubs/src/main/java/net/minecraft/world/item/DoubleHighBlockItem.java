// Stand-in for Minecraft: net.minecraft.world.item.DoubleHighBlockItem, with only what the mod calls.
package net.minecraft.world.item;

public class DoubleHighBlockItem {
}
