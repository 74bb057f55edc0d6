// Stand-in for Minecraft: net.minecraft.world.item.crafting.CraftingRecipe, with only what the mod calls.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe {
}
