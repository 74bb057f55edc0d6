// Stand-in for Minecraft: net.minecraft.world.item.ItemStack, with only what the mod calls.
package net.minecraft.world.item;

public class ItemStack {
}
