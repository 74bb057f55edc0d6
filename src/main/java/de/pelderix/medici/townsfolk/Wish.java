package de.pelderix.medici.townsfolk;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/**
 * One wanted item with its base price and the number of deliveries so far; each
 * delivery lowers the price (diminishing returns).
 */
public record Wish(ItemStack item, long basePrice, int delivered) {

    /** Current price: base, discounted 10% per earlier delivery down to 40% (never free). */
    public long price() {
        // The floor of 0.4 is reached at 6 deliveries. Example: base 50 after 3 deliveries gives
        // factor 0.7 and price 35.
        double factor = Math.max(0.4, 1.0 - 0.1 * delivered);
        // Base 1 at factor 0.4 rounds to 0, which is raised to 1.
        return Math.max(1, Math.round(basePrice * factor));
    }

    /** Copy after one more delivery. */
    public Wish deliveredOnce() {
        return new Wish(item, basePrice, delivered + 1);
    }

    public CompoundTag save(HolderLookup.Provider regs) {
        CompoundTag t = new CompoundTag();
        t.put("item", item.save(regs));
        t.putLong("price", basePrice);
        t.putInt("delivered", delivered);
        return t;
    }

    public static Wish load(CompoundTag t, HolderLookup.Provider regs) {
        return new Wish(ItemStack.parseOptional(regs, t.getCompound("item")), t.getLong("price"),
                t.getInt("delivered"));
    }
}
