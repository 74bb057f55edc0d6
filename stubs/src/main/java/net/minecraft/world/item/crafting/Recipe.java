// Stand-in for Minecraft: net.minecraft.world.item.crafting.Recipe, with only what the mod calls.
package net.minecraft.world.item.crafting;

public interface Recipe<T0> {
}
