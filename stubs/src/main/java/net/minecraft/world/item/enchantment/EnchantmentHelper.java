// Stand-in for Minecraft: net.minecraft.world.item.enchantment.EnchantmentHelper, with only what the mod calls.
package net.minecraft.world.item.enchantment;

public class EnchantmentHelper {
}
