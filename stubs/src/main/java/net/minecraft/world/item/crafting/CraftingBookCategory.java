// Stand-in for Minecraft: net.minecraft.world.item.crafting.CraftingBookCategory, with only what the mod calls.
package net.minecraft.world.item.crafting;

public class CraftingBookCategory {
}
