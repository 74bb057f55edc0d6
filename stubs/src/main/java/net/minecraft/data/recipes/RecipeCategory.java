// Stand-in for Minecraft: net.minecraft.data.recipes.RecipeCategory, with only what the mod calls.
package net.minecraft.data.recipes;

public class RecipeCategory {
}
