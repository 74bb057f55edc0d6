// Stand-in for Minecraft: net.minecraft.world.item.crafting.RecipeSerializer, with only what the mod calls.
package net.minecraft.world.item.crafting;

public interface RecipeSerializer<T0> {
}
