// Stand-in for Minecraft: net.minecraft.world.item.crafting.RecipeType, with only what the mod calls.
package net.minecraft.world.item.crafting;

public class RecipeType<T0> {
}
