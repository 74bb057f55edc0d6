// Stand-in for Minecraft: net.minecraft.data.recipes.RecipeOutput, with only what the mod calls.
package net.minecraft.data.recipes;

public class RecipeOutput {
}
