// Stand-in for Minecraft: net.minecraft.world.item.crafting.RecipeInput, with only what the mod calls.
package net.minecraft.world.item.crafting;

public interface RecipeInput {
}
