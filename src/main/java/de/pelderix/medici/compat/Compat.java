/*
 * Answers, one mod id per method, whether an optional mod is loaded, asking ModList on each call
 * rather than caching the answer.
 */
package de.pelderix.medici.compat;

import net.neoforged.fml.ModList;

/** Optional-mod presence checks. */
public final class Compat {
    private Compat() {}

    /**
     * The string must equal the other mod's declared mod id; a misspelled id reads as not loaded.
     */
    public static boolean curios() {
        return ModList.get().isLoaded("curios");
    }

    public static boolean ftbTeams() {
        return ModList.get().isLoaded("ftbteams");
    }

    public static boolean create() {
        return ModList.get().isLoaded("create");
    }

    public static boolean ftbChunks() {
        return ModList.get().isLoaded("ftbchunks");
    }

    public static boolean securitycraft() {
        return ModList.get().isLoaded("securitycraft");
    }

    public static boolean kubejs() {
        return ModList.get().isLoaded("kubejs");
    }

    public static boolean computercraft() {
        return ModList.get().isLoaded("computercraft");
    }
}
