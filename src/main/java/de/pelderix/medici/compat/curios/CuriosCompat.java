package de.pelderix.medici.compat.curios;

import de.pelderix.medici.purse.PurseItem;

import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.SlotResult;

/** Access to the optional Curios API, kept in its own class so it is only loaded when called. */
public final class CuriosCompat {
    private CuriosCompat() {}

    /** The purses worn in any Curios slot of the player. */
    public static List<ItemStack> purses(Player player) {
        // A player without a Curios inventory gives an empty list; both branches return an
        // unmodifiable list.
        return CuriosApi.getCuriosInventory(player)
                .map(inv -> inv.findCurios(s -> s.getItem() instanceof PurseItem).stream()
                        .map(SlotResult::stack).toList())
                .orElse(List.of());
    }
}
