// Stand-in for Minecraft: net.minecraft.world.item.crafting.SingleRecipeInput, with only what the mod calls.
package net.minecraft.world.item.crafting;

public class SingleRecipeInput {
}
