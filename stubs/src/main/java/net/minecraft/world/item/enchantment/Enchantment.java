// Stand-in for Minecraft: net.minecraft.world.item.enchantment.Enchantment, with only what the mod calls.
package net.minecraft.world.item.enchantment;

import net.minecraft.network.chat.Component;

/** An enchantment (data-driven): its name and highest level. */
public record Enchantment(Component description, int maxLevel) {}
