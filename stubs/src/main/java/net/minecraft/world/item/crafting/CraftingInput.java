// Stand-in for Minecraft: net.minecraft.world.item.crafting.CraftingInput, with only what the mod calls.
package net.minecraft.world.item.crafting;

public class CraftingInput {
}
