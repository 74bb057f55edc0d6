/*
 * Builds two config specs with all keys under an "arts" section: a server spec for studio limits,
 * painting speed, studio light, portrait placement, masks and colossus building, and a client spec
 * for the portrait texture cache. The static block fills each value holder while building, so the
 * holders exist once the class is initialized. Their values are filled once the config is loaded
 * after registration in Arts.init.
 */
package de.pelderix.medici.arts;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Config of the arts. */
public final class ArtsConfig {

    public static final ModConfigSpec SERVER;

    public static final ModConfigSpec.IntValue STUDIOS_PER_HOUSE;
    public static final ModConfigSpec.DoubleValue PAINT_SPEED;
    public static final ModConfigSpec.BooleanValue OWNER_PLACES_ONLY;
    public static final ModConfigSpec.BooleanValue MASKS_HIDE_NAME_TAG;
    public static final ModConfigSpec.IntValue COLOSSUS_BLOCKS_PER_TICK;

    public static final ModConfigSpec CLIENT;

    public static final ModConfigSpec.IntValue PORTRAIT_CACHE;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();
        // The section pushed here must be popped before build, so every server key sits under
        // "arts".
        b.comment("The Artist and commissioned art (concept §4.9).").push("arts");
        STUDIOS_PER_HOUSE = b
                .comment("How many studio easels a house (team or player) may run at once.")
                .defineInRange("studiosPerHouse", 2, 1, 64);
        PAINT_SPEED = b
                .comment("Painting speed: 1 = as in the concept (a few in-game hours to three days); 2 = twice as fast.")
                .defineInRange("paintSpeed", 1.0, 0.01, 1000.0);
        MIN_STUDIO_LIGHT = b
                .comment("Light level (block light or daylight through windows) a studio needs at the easel.")
                .defineInRange("minStudioLight", 9, 0, 15);
        OWNER_PLACES_ONLY = b
                .comment("If true, only the patron (or a member of their house) can hang a portrait; otherwise anyone holding it can.")
                .define("ownerPlacesOnly", false);
        MASKS_HIDE_NAME_TAG = b
                .comment("A full-face carnival mask hides the wearer's name tag.")
                .define("masksHideNameTag", false);
        COLOSSUS_BLOCKS_PER_TICK = b
                .comment("Blocks a colossus builds per tick (no server freeze).")
                .defineInRange("colossusBlocksPerTick", 400, 16, 20000);
        b.pop();
        SERVER = b.build();

        ModConfigSpec.Builder c = new ModConfigSpec.Builder();
        // The client spec has its own "arts" section, kept separate from the server file.
        c.push("arts");
        PORTRAIT_CACHE = c
                .comment("Composed portrait textures kept in memory (least recently used ones are released).")
                .defineInRange("portraitCache", 64, 8, 1024);
        c.pop();
        CLIENT = c.build();
    }

    /**
     * Declared after the static block but assigned inside it. Because this declaration has no
     * initializer, nothing resets the value after the block runs.
     */
    public static final ModConfigSpec.IntValue MIN_STUDIO_LIGHT;

    private ArtsConfig() {
    }
}
