// Stand-in for Minecraft: net.minecraft.world.item.crafting.RecipeHolder, with only what the mod calls.
package net.minecraft.world.item.crafting;

public class RecipeHolder<T0> {
}
