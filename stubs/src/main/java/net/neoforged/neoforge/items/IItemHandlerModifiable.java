// Stand-in for NeoForge: net.neoforged.neoforge.items.IItemHandlerModifiable, with only what the mod calls.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
}
