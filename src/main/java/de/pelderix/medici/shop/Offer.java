package de.pelderix.medici.shop;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * A shop offer: an item stack, a price in pennies, and a direction. {@code buy} flips the
 * offer: the shop buys this item at {@code price} instead of selling it.
 */
public record Offer(ItemStack item, long price, boolean buy) {

    /** An empty offer slot. */
    public static final Offer NONE = new Offer(ItemStack.EMPTY, 0, false);
    public static final int MAX_QUANTITY = 64;

    /** A selling offer: the shop gives {@code item} for {@code price} pennies. */
    public Offer(ItemStack item, long price) {
        this(item, price, false);
    }

    public boolean isEmpty() {
        return item.isEmpty();
    }

    public int quantity() {
        return item.getCount();
    }

    public CompoundTag save(HolderLookup.Provider regs) {
        CompoundTag t = new CompoundTag();
        // An empty item is omitted; load turns a missing item back into NONE.
        if (!item.isEmpty()) t.put("item", item.save(regs));
        t.putLong("price", price);
        // Written only when true. A missing key reads as false, so the tag loads as a selling
        // offer.
        if (buy) t.putBoolean("buy", true);
        return t;
    }

    public static Offer load(CompoundTag t, HolderLookup.Provider regs) {
        ItemStack item = t.contains("item")
                ? ItemStack.parseOptional(regs, t.getCompound("item")) : ItemStack.EMPTY;
        // Any empty item collapses to NONE, dropping the stored price and direction.
        if (item.isEmpty()) return NONE;
        // A negative stored price is clamped to 0.
        return new Offer(item, Math.max(0, t.getLong("price")), t.getBoolean("buy"));
    }
}
