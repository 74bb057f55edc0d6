package de.pelderix.medici.coin;

import net.minecraft.world.item.Item;

/**
 * A Medici coin. Behaves like a plain item; its value is looked up in the
 * data map ({@link CoinValues}).
 */
public class CoinItem extends Item {
    /**
     * No overrides, so stacking follows the given properties only.
     */
    public CoinItem(Properties properties) {
        super(properties);
    }
}
