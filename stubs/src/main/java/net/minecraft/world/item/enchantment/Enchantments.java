// Stand-in for Minecraft: net.minecraft.world.item.enchantment.Enchantments, with only what the mod calls.
package net.minecraft.world.item.enchantment;

public class Enchantments {
}
