package de.pelderix.medici.menu;

import java.util.function.Consumer;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Slot layout and shift-click moving shared by the mod's menus. */
public final class Menus {
    private Menus() {}

    /** Whether the menu's own slot {@code slot} takes the stack on a shift-click. */
    @FunctionalInterface
    public interface Accepts {
        boolean test(int slot, ItemStack stack);
    }

    /** A menu's {@code moveItemStackTo}: moves what it can of the stack into slots start..end-1. */
    @FunctionalInterface
    public interface Mover {
        boolean move(ItemStack stack, int start, int end, boolean reverse);
    }

    /**
     * The player's 27 inventory slots (9..35) in three rows from {@code top}, then the hotbar (0..8)
     * 58 px below {@code top}, 18 px apart from x = 8, as {@link Gui#playerInventory} draws them.
     */
    public static void addPlayerInventory(Consumer<Slot> add, Inventory inv, int top) {
        for (int r = 0; r < 3; r++) for (int c = 0; c < 9; c++)
            add.accept(new Slot(inv, 9 + r * 9 + c, 8 + c * 18, top + r * 18));
        for (int c = 0; c < 9; c++) add.accept(new Slot(inv, c, 8 + c * 18, top + 58));
    }

    /**
     * Shift-click for a menu whose own {@code ownSlots} slots come first and the 36 player slots
     * after them: an own slot empties into the player slots, a player slot into each own slot that
     * accepts it, asked slot by slot. Returns the stack as it was before a move, or empty when
     * nothing moved.
     */
    public static ItemStack quickMove(AbstractContainerMenu menu, Player player, int index, int ownSlots,
                                      Accepts accepts, Mover mover) {
        if (index < 0 || index >= menu.slots.size()) return ItemStack.EMPTY;
        Slot slot = menu.slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem().copy();
        ItemStack before = stack.copy();
        if (index < ownSlots) {
            mover.move(stack, ownSlots, ownSlots + 36, true);
        } else {
            for (int i = 0; i < ownSlots && !stack.isEmpty(); i++) {
                if (accepts.test(i, stack)) mover.move(stack, i, i + 1, false);
            }
        }
        if (stack.getCount() == before.getCount()) return ItemStack.EMPTY;
        slot.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        slot.onTake(player, before);
        return before;
    }
}
