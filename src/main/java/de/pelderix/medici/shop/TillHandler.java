/*
 * Exposes a coin bag as an extract-only item handler. Each call fetches the current bag from the
 * supplier, and each real extraction writes a new, reduced bag back through the consumer, so the
 * owner keeps the bag. Slot i maps to the i-th denomination in CoinValues order.
 */
package de.pelderix.medici.shop;

import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.logic.money.Denomination;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Inventory view of a till, one slot per coin kind in denomination order. Coins can be
 * extracted but never inserted.
 */
public final class TillHandler implements IItemHandler {
    private final Supplier<CoinBag> till;
    private final Consumer<CoinBag> set;

    public TillHandler(Supplier<CoinBag> till, Consumer<CoinBag> set) {
        this.till = till;
        this.set = set;
    }

    private List<Denomination> kinds() {
        return CoinValues.denominations().ordered();
    }

    @Override
    public int getSlots() {
        return kinds().size();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        if (slot < 0 || slot >= getSlots()) return ItemStack.EMPTY;
        var d = kinds().get(slot);
        long n = till.get().count(d.id());
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(d.id()));
        // A slot shows at most 64 coins even when the till holds more; 150 of a kind shows 64, so
        // one extraction takes at most 64.
        return n <= 0 ? ItemStack.EMPTY : new ItemStack(item, (int) Math.min(n, 64));
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return stack; // inserts are always refused
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack have = getStackInSlot(slot);
        if (have.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        // Clamped to what the slot shows: asking for 32 with 10 present returns 10. With simulate
        // set, nothing is written back.
        int n = Math.min(amount, have.getCount());
        if (!simulate) {
            var d = kinds().get(slot);
            set.accept(till.get().minus(CoinBag.of(d.id(), n)));
        }
        return have.copyWithCount(n);
    }

    @Override
    public int getSlotLimit(int slot) {
        return 64;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return false;
    }
}
