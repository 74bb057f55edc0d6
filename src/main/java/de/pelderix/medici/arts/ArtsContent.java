/*
 * Holds the fixed catalogues of arts content as static, unmodifiable lists of small records built
 * with List.of when the class initialises. Backgrounds, city views, frescoes, mosaics, mask
 * patterns, charges, frames, poses, materials and block schemes are each listed in full here.
 * FRESCO_SIZES, MASK_SHAPES and SIGN_ICONS are instead read from Kind's sizes() at load time, so
 * their contents follow that enum and are not spelled out here. Entries point at other
 * vocabularies only through plain strings: themes, pose kinds, dimension ids and namespaced block
 * ids. Nothing checks those strings against THEMES or anything else, so a misspelt tag compiles
 * and loads unnoticed. The only computed value is CityView.size().
 */
package de.pelderix.medici.arts;

import de.pelderix.medici.logic.arts.Kind;
import de.pelderix.medici.logic.arts.Rarity;

import java.util.List;

/**
 * The hand-authored manifests of the arts content. Every definition is a plain data record;
 * nothing here is logic.
 */
public final class ArtsContent {

    /**
     * The private constructor is the only one, so the class cannot be instantiated and serves
     * purely as a holder for its static lists and nested record types.
     */
    private ArtsContent() {}

    /** A painting backdrop: display name, theme, rarity, release wave and masterwork flag. */
    public record Background(String id, String name, String theme, Rarity rarity, int wave,
        boolean masterwork) {}

    /** A city view: name, footprint in width x height, theme, rarity, release wave and dimension. */
    public record CityView(String id, String name, int w, int h, String theme, Rarity rarity, int wave,
        boolean masterwork, String dimension) {

        /** The footprint as "WxH". */
        public String size() {
            // Concatenation runs left to right, so w + "x" is already a String before h is
            // appended, and the two ints are never added together. The regatta view (w 4, h 2)
            // gives "4x2", and the lighthouse (w 1, h 2) gives "1x2", so width always comes first
            // even when the view is taller than wide. No range check is made, and a zero or
            // negative footprint would still format, for example "0x2".
            return w + "x" + h;
        }
    }

    /** A themed entry with a rarity, shared by frescoes, mosaics, mask patterns and charges. */
    public record Simple(String id, String name, String theme, Rarity rarity, int wave) {}

    /** A picture frame: finish family, shape and release wave. */
    public record FrameSpec(String id, String name, String family, String shape, int wave) {}

    /** A pose: the kinds it applies to and whether it is bust-only. */
    public record PoseSpec(String id, String name, List<String> kinds, boolean bustOnly) {}

    /** A material palette: a six-shade colour ramp, dark to light. */
    public record Material(String id, String name, Rarity rarity, List<String> ramp) {}

    /** A block scheme: the shade blocks plus the core, ornament, eyes, plinth and trim blocks. */
    public record Scheme(String id, String name, List<String> shades, String core, String ornament,
        String eyes, String plinth, String trim) {}

    // ----- backgrounds -----

    public static final List<Background> BACKGROUNDS = List.of(
        new Background("grand_canal", "The Grand Canal at Noon", "canal", Rarity.COMMON, 1, true),
        new Background("rialto", "The Rialto Bridge", "canal", Rarity.COMMON, 1, true),
        new Background("st_marks_square", "St Mark's Square", "square", Rarity.COMMON, 1, true),
        new Background("lagoon_sunset", "The Lagoon at Sunset", "lagoon", Rarity.UNCOMMON, 1, true),
        new Background("carnival_night", "Carnival Night", "festive", Rarity.UNCOMMON, 1, false),
        new Background("foggy_canal", "A Foggy Canal", "canal", Rarity.COMMON, 1, false),
        new Background("bank_hall", "Your Bank Hall", "interior", Rarity.COMMON, 1, false),
        new Background("windmill", "Before the Windmill", "industry", Rarity.UNCOMMON, 1, false),
        new Background("doges_loggia", "The Doge's Loggia", "square", Rarity.RARE, 2, true),
        new Background("bell_tower_moon", "The Bell Tower by Moonlight", "square", Rarity.UNCOMMON, 2, false),
        new Background("glass_furnace", "The Glass Furnace", "interior", Rarity.UNCOMMON, 2, false),
        new Background("shipyard", "The Shipyard", "lagoon", Rarity.COMMON, 2, false),
        new Background("fishing_village", "A Fishing Village", "lagoon", Rarity.COMMON, 2, false),
        new Background("map_room", "The Map Room", "interior", Rarity.UNCOMMON, 2, false),
        new Background("network_wall", "The Network Wall", "industry", Rarity.RARE, 2, false),
        new Background("fusion_reactor", "The Fusion Reactor", "industry", Rarity.RARE, 2, false),
        new Background("villa_garden", "A Villa Garden on the River", "nature", Rarity.UNCOMMON, 3, true),
        new Background("library", "The Library", "interior", Rarity.COMMON, 3, false),
        new Background("storm_at_sea", "A Storm at Sea", "lagoon", Rarity.RARE, 3, false),
        new Background("market", "The Market", "square", Rarity.COMMON, 3, false),
        new Background("gondola_ride", "A Gondola Ride", "canal", Rarity.UNCOMMON, 3, false),
        new Background("your_mint", "Your Mint", "interior", Rarity.COMMON, 3, false),
        new Background("rocket_pad", "A Rocket on Its Pad", "industry", Rarity.RARE, 3, false),
        new Background("mob_farm", "The Mob Farm", "industry", Rarity.UNCOMMON, 3, false));

    // ----- city views -----

    public static final List<CityView> CITY_VIEWS = List.of(
        new CityView("canal_bend", "The Canal Bend", 2, 1, "canal", Rarity.COMMON, 1, true, ""),
        new CityView("regatta", "The Regatta", 4, 2, "festive", Rarity.UNCOMMON, 1, true, ""),
        new CityView("fish_market", "The Fish Market", 2, 2, "square", Rarity.COMMON, 1, false, ""),
        new CityView("rooftops", "Rooftops and Chimneys", 2, 1, "square", Rarity.COMMON, 1, true, ""),
        new CityView("galley", "A Venetian Galley", 3, 2, "lagoon", Rarity.UNCOMMON, 1, true, ""),
        new CityView("bridge_of_merchants", "The Bridge of the Merchants", 4, 3, "canal", Rarity.RARE, 1, true, ""),
        new CityView("lighthouse", "The Lighthouse", 1, 2, "lagoon", Rarity.COMMON, 1, false, ""),
        new CityView("frozen_lagoon", "The Frozen Lagoon", 2, 2, "lagoon", Rarity.UNCOMMON, 1, false, ""),
        new CityView("arsenal_gate", "The Arsenal Gate", 2, 2, "lagoon", Rarity.UNCOMMON, 2, false, ""),
        new CityView("island_cypresses", "The Island of Cypresses", 2, 1, "nature", Rarity.COMMON, 2, false, ""),
        new CityView("sea_of_masks", "A Sea of Masks", 3, 2, "festive", Rarity.UNCOMMON, 2, false, ""),
        new CityView("night_procession", "The Night Procession", 4, 2, "festive", Rarity.RARE, 2, true, ""),
        new CityView("campo_well", "The Well in the Square", 1, 1, "square", Rarity.COMMON, 2, false, ""),
        new CityView("salt_pans", "The Salt Pans", 2, 1, "lagoon", Rarity.COMMON, 2, false, ""),
        new CityView("glassblowers_quay", "The Glassblowers' Quay", 2, 2, "canal", Rarity.UNCOMMON, 2, false, ""),
        new CityView("customs_point", "The Customs Point", 3, 2, "canal", Rarity.UNCOMMON, 2, false, ""),
        new CityView("dawn_lagoon", "Dawn over the Lagoon", 4, 3, "lagoon", Rarity.RARE, 3, false, ""),
        new CityView("gondola_yard", "The Gondola Yard", 2, 1, "canal", Rarity.COMMON, 3, false, ""),
        new CityView("palazzo_facade", "A Palazzo on the Canal", 1, 2, "canal", Rarity.COMMON, 3, false, ""),
        new CityView("bell_tower", "The Bell Tower", 1, 2, "square", Rarity.COMMON, 3, false, ""),
        new CityView("harbour_storm", "Storm over the Harbour", 3, 2, "lagoon", Rarity.UNCOMMON, 3, false, ""),
        new CityView("carnival_square", "Carnival in the Square", 2, 2, "festive", Rarity.UNCOMMON, 3, false, ""),
        // Views set in other dimensions.
        new CityView("nether_canal", "The Nether Canal", 3, 2, "elsewhere", Rarity.RARE, 3, false,
            "minecraft:the_nether"),
        new CityView("end_lagoon", "The End Lagoon", 3, 2, "elsewhere", Rarity.RARE, 3, false,
            "minecraft:the_end"));

    // ----- frescoes -----

    public static final List<String> FRESCO_SIZES = Kind.FRESCO.sizes();

    /**
     * No fresco record carries a size; the sizes exist only in FRESCO_SIZES, taken from
     * Kind.FRESCO above. The twelve entries span waves 1 to 3 and use the themes heavens, allegory
     * and, for the last one, nature. Ids are distinct within this list, but List.of accepts
     * duplicates, so nothing would catch a repeated id being added here.
     */
    public static final List<Simple> FRESCOS = List.of(
        new Simple("sky_clouds", "Sky with Clouds", "heavens", Rarity.COMMON, 1),
        new Simple("gods_of_commerce", "The Gods of Commerce", "allegory", Rarity.UNCOMMON, 1),
        new Simple("gold_star_vault", "The Gold Star Vault", "heavens", Rarity.COMMON, 1),
        new Simple("lion_over_lagoon", "The Lion over the Lagoon", "allegory", Rarity.RARE, 2),
        new Simple("four_winds", "The Four Winds", "heavens", Rarity.UNCOMMON, 2),
        new Simple("sun_chariot", "The Chariot of the Sun", "allegory", Rarity.UNCOMMON, 2),
        new Simple("starry_dome", "The Starry Dome", "heavens", Rarity.COMMON, 2),
        new Simple("allegory_of_trade", "An Allegory of Trade", "allegory", Rarity.RARE, 3),
        new Simple("the_seasons", "The Seasons", "allegory", Rarity.UNCOMMON, 3),
        new Simple("ships_in_glory", "Ships in Glory", "allegory", Rarity.UNCOMMON, 3),
        new Simple("dawn_heaven", "The Dawn of Heaven", "heavens", Rarity.COMMON, 3),
        new Simple("garden_trellis", "The Garden Trellis", "nature", Rarity.COMMON, 3));

    // ----- mosaics -----

    public static final List<Simple> MOSAICS = List.of(
        new Simple("lion", "Lion Mosaic", "", Rarity.COMMON, 2),
        new Simple("ship", "Ship Mosaic", "", Rarity.COMMON, 2),
        new Simple("peacock", "Peacock Mosaic", "", Rarity.COMMON, 2),
        new Simple("vines", "Vine Mosaic", "", Rarity.COMMON, 2),
        new Simple("stars", "Star Mosaic", "", Rarity.COMMON, 2),
        new Simple("waves", "Wave Mosaic", "", Rarity.COMMON, 2),
        new Simple("fish", "Fish Mosaic", "", Rarity.COMMON, 3),
        new Simple("grapes", "Grape Mosaic", "", Rarity.COMMON, 3),
        new Simple("dove", "Dove Mosaic", "", Rarity.COMMON, 3),
        new Simple("sun", "Sun Mosaic", "", Rarity.COMMON, 3),
        new Simple("lattice", "Lattice Mosaic", "", Rarity.COMMON, 3),
        new Simple("palm", "Palm Mosaic", "", Rarity.COMMON, 3));

    // ----- masks: the shapes and the pattern overlays -----

    public static final List<String> MASK_SHAPES = Kind.MASK.sizes();
    /**
     * These six display names are a separate list of bare strings, not records keyed by id, while
     * the shape ids come from Kind.MASK.sizes(). Nothing in this class ties the two lists
     * together. If they are paired by index, both must keep the same order and length, and
     * inserting a name in the middle would shift every name after it onto the wrong shape.
     */
    public static final List<String> MASK_SHAPE_NAMES =
        List.of("Full-Face Mask", "Half Mask", "Physician's Mask", "Jester's Mask",
            "Cat Mask", "Lace Mask");

    /**
     * Every mask pattern carries the festive theme, and the waves used are 1 and 3 only. Ids are
     * unique within a single list, not across lists: "stars" is also a mosaic id, "lion" and
     * "ship" appear in both MOSAICS and CHARGES, and "marble" is also a material id. Any lookup by
     * id must therefore also know which list it is searching, since the same string names
     * different things in different catalogues.
     */
    public static final List<Simple> MASK_PATTERNS = List.of(
        new Simple("white", "White", "festive", Rarity.COMMON, 1),
        new Simple("gilded", "Gilded", "festive", Rarity.RARE, 1),
        new Simple("harlequin", "Harlequin", "festive", Rarity.UNCOMMON, 1),
        new Simple("stripes", "Stripes", "festive", Rarity.COMMON, 1),
        new Simple("stars", "Stars", "festive", Rarity.UNCOMMON, 3),
        new Simple("crimson", "Crimson", "festive", Rarity.COMMON, 3),
        new Simple("marble", "Marbled", "festive", Rarity.UNCOMMON, 3),
        new Simple("lagoon", "Lagoon", "festive", Rarity.COMMON, 3));

    // ----- heraldry charges -----

    public static final List<Simple> CHARGES = List.of(
        new Simple("lion", "Lion", "heraldry", Rarity.COMMON, 2),
        new Simple("ship", "Ship", "heraldry", Rarity.COMMON, 2),
        new Simple("coin", "Coin", "heraldry", Rarity.COMMON, 2),
        new Simple("key", "Key", "heraldry", Rarity.COMMON, 2),
        new Simple("tower", "Tower", "heraldry", Rarity.COMMON, 2),
        new Simple("gondola_prow", "Gondola Prow", "heraldry", Rarity.UNCOMMON, 2),
        new Simple("scales", "Scales", "heraldry", Rarity.UNCOMMON, 2),
        new Simple("bridge", "Bridge", "heraldry", Rarity.UNCOMMON, 2),
        new Simple("mask", "Mask", "heraldry", Rarity.UNCOMMON, 2),
        new Simple("star", "Star", "heraldry", Rarity.COMMON, 2),
        new Simple("anchor", "Anchor", "heraldry", Rarity.COMMON, 2),
        new Simple("bell", "Bell", "heraldry", Rarity.UNCOMMON, 2));

    // ----- sign icons and picture frames -----

    public static final List<String> SIGN_ICONS = Kind.SIGN.sizes();

    /**
     * Frames are the one catalogue here that carries no rarity. The family and the shape vary
     * independently of each other. The porthole, for example, is in the shaped family with a round
     * shape, while the mirror glass is in the novelty family with a rect shape. The families used
     * are plain, wood, gilt, shaped and novelty, and the shapes are rect, oval and round, with
     * waves 1 to 3. The display name is kept apart from the id, so a frame can be renamed without
     * changing its id.
     */
    public static final List<FrameSpec> FRAMES = List.of(
        new FrameSpec("pine", "Plain Pine", "plain", "rect", 1),
        new FrameSpec("walnut", "Walnut", "wood", "rect", 1),
        new FrameSpec("carved_gilt", "Carved Gilt", "gilt", "rect", 1),
        new FrameSpec("gold_leaf", "Gold-Leaf Masterwork", "gilt", "rect", 1),
        new FrameSpec("black_lacquer", "Black Lacquer", "wood", "rect", 2),
        new FrameSpec("oval", "Oval", "shaped", "oval", 2),
        new FrameSpec("round", "Round", "shaped", "round", 2),
        new FrameSpec("mirror_glass", "Mirror Glass", "novelty", "rect", 2),
        new FrameSpec("carnival_ribbons", "Carnival Ribbons", "novelty", "rect", 3),
        new FrameSpec("porthole", "Ship's Porthole", "shaped", "round", 3),
        new FrameSpec("copper_industrial", "Copper with Rivets", "novelty", "rect", 3),
        new FrameSpec("ice_silver", "Ice and Silver", "novelty", "rect", 3));

    // ----- poses, with the kinds each applies to -----

    public static final List<PoseSpec> POSES = List.of(
        new PoseSpec("standing", "Standing", List.of("portrait", "statue"), false),
        new PoseSpec("hand_on_hip", "Hand on Hip", List.of("portrait", "statue"), false),
        new PoseSpec("holding_ducat", "Holding a Ducat", List.of("portrait", "statue"), false),
        new PoseSpec("ledger_and_quill", "With Ledger and Quill", List.of("portrait"), false),
        new PoseSpec("gondolier_oar", "Gondolier with Oar", List.of("portrait"), false),
        new PoseSpec("masked", "Masked", List.of("portrait"), false),
        new PoseSpec("pointing", "Pointing at the Horizon", List.of("portrait", "statue"), false),
        new PoseSpec("seated", "Seated, Three-Quarter View", List.of("portrait"), true),
        new PoseSpec("orator", "The Orator", List.of("statue"), false),
        new PoseSpec("saluting", "Saluting", List.of("statue"), false));

    /** The known theme tags. */
    public static final List<String> THEMES = List.of("canal", "square", "lagoon", "festive", "interior",
        "industry", "nature", "elsewhere", "heavens", "allegory", "heraldry", "stone", "metal");

    // ----- materials, each a six-shade colour ramp (dark to light) -----

    public static final List<Material> MATERIALS = List.of(
        new Material("marble", "Carrara Marble", Rarity.COMMON,
            List.of("#8f8c88", "#b3afa8", "#cfcbc3", "#e3e0d8", "#f1eee8", "#fbfaf6")),
        new Material("istrian_stone", "Istrian Stone", Rarity.COMMON,
            List.of("#6e6862", "#8d877e", "#aea697", "#c9c1b0", "#ddd6c6", "#ece7da")),
        new Material("terracotta", "Terracotta", Rarity.COMMON,
            List.of("#5a2a1c", "#7a3a24", "#9c4f2e", "#b9673d", "#cf8452", "#e2a374")),
        new Material("bronze", "Bronze with Verdigris", Rarity.UNCOMMON,
            List.of("#1f3a32", "#2f5a4a", "#4a7a5e", "#6b9a74", "#8c6a3a", "#b48a4c")),
        new Material("gilt_bronze", "Gilt Bronze", Rarity.RARE,
            List.of("#5a3412", "#8a5413", "#b87b1c", "#dba433", "#f1cb55", "#fdee9e")));

    // ----- block schemes -----

    public static final List<Scheme> SCHEMES = List.of(
        new Scheme("marble_gold", "Carrara Marble and Gold",
            List.of("minecraft:smooth_quartz", "minecraft:quartz_block", "minecraft:calcite",
                "minecraft:polished_diorite", "minecraft:diorite"),
            "minecraft:quartz_block", "medici:gold_leaf_mosaic", "minecraft:sea_lantern",
            "minecraft:quartz_bricks", "minecraft:chiseled_quartz_block"),
        new Scheme("istrian_bronze", "Istrian Stone and Bronze",
            List.of("minecraft:calcite", "medici:istrian_stone", "minecraft:smooth_stone",
                "minecraft:stone", "minecraft:andesite"),
            "medici:istrian_stone", "minecraft:weathered_copper", "minecraft:shroomlight",
            "minecraft:stone_bricks", "minecraft:chiseled_stone_bricks"),
        new Scheme("terracotta", "Terracotta",
            List.of("minecraft:white_terracotta", "minecraft:orange_terracotta",
                "minecraft:terracotta", "minecraft:red_terracotta", "minecraft:brown_terracotta"),
            "minecraft:terracotta", "medici:gold_leaf_mosaic", "minecraft:glowstone",
            "minecraft:bricks", "minecraft:mud_bricks"));

    // ----- sign names and decor names -----

    public static final List<String> SIGN_NAMES = List.of("Baker", "Fishmonger", "Machinist", "Apothecary",
        "Jeweller", "Money Changer", "Tickets", "Butcher", "Armourer", "Miner's Supply",
        "Bookseller", "Florist", "Vintner", "Draper", "Lamplighter", "Shipwright");

    /**
     * Like SIGN_NAMES, the five decor entries are display names only, with no id, rarity, theme or
     * wave. Anything that needs more than a name for a decor piece has to get it somewhere other
     * than this class. Because List.of returns an unmodifiable list, this list, like every other
     * one in the class, cannot be altered at runtime, and any add or set call on it throws
     * UnsupportedOperationException.
     */
    public static final List<String> DECOR_NAMES =
        List.of("Glass Chandelier", "Venetian Mirror", "Thousand-Flower Vase", "Lace Curtain",
            "Lace Table Runner");
}
