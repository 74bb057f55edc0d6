// Stand-in for NeoForge: net.neoforged.neoforge.items.ItemHandlerHelper, with only what the mod calls.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    /** Tops up matching stacks first, then fills empty slots; returns the rest. */
    public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
        if (inventory == null || stack.isEmpty()) return stack;
        // Unlike NeoForge, which hands a stack that cannot stack straight to insertItem, this stub
        // runs both passes for every stack.
        for (int i = 0; i < inventory.getSlots() && !stack.isEmpty(); i++) {
            ItemStack in = inventory.getStackInSlot(i);
            if (!in.isEmpty() && ItemStack.isSameItemSameComponents(in, stack)) stack = inventory.insertItem(i, stack, simulate);
        }
        for (int i = 0; i < inventory.getSlots() && !stack.isEmpty(); i++) {
            if (inventory.getStackInSlot(i).isEmpty()) stack = inventory.insertItem(i, stack, simulate);
        }
        return stack;
    }

    public static ItemStack insertItem(IItemHandler dest, ItemStack stack, boolean simulate) {
        if (dest == null || stack.isEmpty()) return stack;
        for (int i = 0; i < dest.getSlots() && !stack.isEmpty(); i++) stack = dest.insertItem(i, stack, simulate);
        return stack;
    }

    /** Comparator signal 0..15 from how full the handler is. */
    public static int calcRedstoneFromInventory(IItemHandler inv) {
        if (inv == null) return 0;
        int filled = 0;
        float fullness = 0;
        for (int i = 0; i < inv.getSlots(); i++) {
            ItemStack s = inv.getStackInSlot(i);
            if (s.isEmpty()) continue;
            fullness += (float) s.getCount() / Math.min(inv.getSlotLimit(i), s.getMaxStackSize());
            filled++;
        }
        if (inv.getSlots() == 0) return 0;
        fullness /= inv.getSlots();
        return (int) Math.floor(fullness * 14.0F) + (filled > 0 ? 1 : 0);
    }
}
