// Stand-in for Minecraft: net.minecraft.world.item.enchantment.ItemEnchantments, with only what the mod calls.
package net.minecraft.world.item.enchantment;

import java.util.Map;
import net.minecraft.core.Holder;

/** The enchantments on a stack with their levels. */
public record ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    public int getLevel(Holder<Enchantment> enchantment) { return levels.getOrDefault(enchantment, 0); }
    public boolean isEmpty() { return levels.isEmpty(); }
    public int size() { return levels.size(); }
}
