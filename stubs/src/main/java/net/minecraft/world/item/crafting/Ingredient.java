// Stand-in for Minecraft: net.minecraft.world.item.crafting.Ingredient, with only what the mod calls.
package net.minecraft.world.item.crafting;

public class Ingredient {
}
