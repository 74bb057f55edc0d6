package de.pelderix.medici.logic.arts;

import java.util.Locale;

/**
 * How often a motif turns up. The order is fixed: ArtsNetwork sends the
 * ordinal.
 */
public enum Rarity {
    COMMON(3),
    UNCOMMON(2),
    RARE(1);

    private final int weight;

    Rarity(int weight) {
        this.weight = weight;
    }

    /** The draw weight, positive and falling from COMMON to RARE. */
    public int weight() {
        return weight;
    }

    /** Reads the lowercase name; anything unknown is COMMON. */
    public static Rarity parse(String name) {
        for (Rarity r : values()) {
            if (r.name().equals(name.trim().toUpperCase(Locale.ROOT))) return r;
        }
        return COMMON;
    }
}
