// Stand-in for Minecraft: net.minecraft.world.item.ItemUtils, with only what the mod calls.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public class ItemUtils {
    /** Uses one of the held stack for the filled one; the filled one goes to the inventory (or the ground) unless the hand is now empty. */
    public static ItemStack createFilledResult(ItemStack held, Player player, ItemStack filled, boolean preventDuplicates) {
        if (player.hasInfiniteMaterials()) {
            if (!preventDuplicates || !player.getInventory().contains(filled)) player.getInventory().add(filled);
            return held;
        }
        held.consume(1, player);
        if (held.isEmpty()) return filled;
        if (!player.getInventory().add(filled)) player.drop(filled, false);
        return held;
    }

    public static ItemStack createFilledResult(ItemStack held, Player player, ItemStack filled) {
        return createFilledResult(held, player, filled, true);
    }
}
