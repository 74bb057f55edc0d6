/*
 * Registers named demo constructions and turns a requested name into a finished ShowcaseBuilder.
 * Each construction is a method that writes block states into the builder it receives, addressed
 * by x, y, z coordinates. ALL maps lookup names to these methods in registration order. WITH_MOD
 * holds names that available() offers only while another mod is loaded. build() creates a fresh
 * builder, runs the named method on it, then calls connect and normalize once at the end. Inside
 * each method the order of calls matters: broad fills come first, and later sets and fills at the
 * same coordinates replace them with trims, openings and fittings.
 */
package de.pelderix.medici.building;

import de.pelderix.medici.decor.CoinPileBlock;
import de.pelderix.medici.decor.MooringPoleBlock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.fml.ModList;

/** Placeable demo builds, looked up by name. */
public final class Showcases {
    /**
     * Private constructor: the class only holds static registries and build routines, so it is
     * never instantiated.
     */
    private Showcases() {}

    /**
     * Insertion-ordered, so available() lists the builds in the order they are registered below.
     * Each value receives an empty builder and writes its blocks into it.
     */
    public static final Map<String, Consumer<ShowcaseBuilder>> ALL = new LinkedHashMap<>();

    static {
        // The keys are the names build() accepts, and some differ from the method names:
        // "palazzo_facade" runs palazzo and "gondola_ride" runs gondolaRide.
        ALL.put("canal_house", Showcases::canalHouse);
        ALL.put("bank_hall", Showcases::bankHall);
        ALL.put("mint", Showcases::mint);
        ALL.put("market_square", Showcases::marketSquare);
        ALL.put("bridge", Showcases::bridge);
        ALL.put("palazzo_facade", Showcases::palazzo);
        ALL.put("gondola_ride", Showcases::gondolaRide);
        ALL.put("pay_room", Showcases::payRoom);
        ALL.put("toll_bridge", Showcases::tollBridge);
    }

    /** Showcases that need another mod: name -> mod id. */
    public static final Map<String, String> WITH_MOD = Map.of("carousel", "create");

    /** Showcases available in this run (mod-gated ones only when present). */
    public static List<String> available() {
        // Starts from a new ArrayList of the registry keys, so a caller can change the returned
        // list without touching ALL. Mod-gated names are appended after every registered one.
        List<String> out = new ArrayList<>(ALL.keySet());
        // ModList is asked on every call, so the result follows the mods loaded in the running
        // game. With "create" absent, the list holds just the nine ALL keys.
        WITH_MOD.forEach((name, mod) -> {
            if (ModList.get().isLoaded(mod)) {
                out.add(name);
            }
        });
        return out;
    }

    public static ShowcaseBuilder build(String name) {
        // Each call gets its own builder, so two builds never share placed blocks.
        ShowcaseBuilder b = new ShowcaseBuilder();
        // A name that is not a key of ALL makes get return null, and accept then throws
        // NullPointerException; there is no fallback build.
        ALL.get(name).accept(b);
        return b.connect().normalize(); // connect and normalize only after all fills
    }

    /** A mooring pole block; {@code top} marks the topmost segment. */
    static BlockState pole(String id, boolean top) {
        // BlockState.setValue returns a state with TOP set and throws if the block has no such
        // property, so id must name a block that carries MooringPoleBlock.TOP.
        return ShowcaseBuilder.b(id).setValue(MooringPoleBlock.TOP, top);
    }

    /** Vertical pole column from y1 to y2: segments at y <= 2 are waterlogged,
     *  the one at y2 is the top. */
    static void poleColumn(ShowcaseBuilder s, String id, int x, int z, int y1, int y2) {
        // Worked example: poleColumn(s, "mooring_pole", 1, 1, 1, 4) places y = 1 to 4. Segments at
        // y 1 and 2 are waterlogged, 3 and 4 are not, and only y 4 gets TOP = true. If y1 is
        // greater than y2, nothing is placed.
        for (int y = y1; y <= y2; y++) {
            // The waterlogged cut-off at y <= 2 matches the water that canal() fills at y 1 and 2,
            // so the submerged segments are the ones standing in that water.
            s.set(x, y, z, ShowcaseBuilder.with(pole(id, y == y2),
                BlockStateProperties.WATERLOGGED, y <= 2));
        }
    }

    /** Canal block: retaining walls + 2-deep water lane. */
    static void canal(ShowcaseBuilder s, int x1, int x2, int z1, int z2) {
        // Solid wall first over y 0 to 2 of the whole rectangle. The water fill then replaces its
        // interior, inset by one on x and z and starting at y 1, which leaves a floor at y 0 and a
        // one-block rim. Example: canal(s, 0, 8, 0, 2) gives water at x 1..7, z 1, y 1..2, a
        // single lane seven long and two deep. With a span under 3 on x or z, the water range is
        // empty.
        s.fill(x1, 0, z1, x2, 2, z2, "canal_wall");
        s.fill(x1 + 1, 1, z1 + 1, x2 - 1, 2, z2 - 1, "minecraft:water");
    }

    /** 1. Canal House: quay, venetian-red plaster, graded Venetian windows. */
    static void canalHouse(ShowcaseBuilder s) {
        // The canal runs along z 0..2 in front of the house. Its only water row is z 1, where the
        // two pole columns at x 1 and 7 stand with their lower two segments submerged.
        canal(s, 0, 8, 0, 2);
        // Foundation at y 0..1 under both the quay and the house for z 3..9. Layer y 2 is the quay
        // surface, with the edge row at z 3 facing the canal and paving behind it.
        s.fill(0, 0, 3, 8, 1, 9, "canal_wall");
        s.fill(0, 2, 3, 8, 2, 3, ShowcaseBuilder.facing("quay_edge", Direction.NORTH));
        s.fill(0, 2, 4, 8, 2, 9, "quay_paving");
        // The terrazzo at x 2..6, z 5..8 lies inside the house walls at x 1..7, z 4..9, so it
        // forms the interior floor.
        s.fill(2, 2, 5, 6, 2, 8, "ivory_terrazzo");

        // Three passes over the same shell. Plaster goes on for y 3..10, then the waterline
        // variant replaces the y 3 course, then the four corner columns replace both at the
        // corners.
        s.walls(1, 3, 4, 7, 10, 9, "venetian_red_plaster");
        s.walls(1, 3, 4, 7, 3, 9, "venetian_red_plaster_waterline");
        for (int y = 3; y <= 10; y++) {
            for (int[] c : new int[][]{{1, 4}, {7, 4}, {1, 9}, {7, 9}}) {
                s.set(c[0], y, c[1], "venetian_red_plaster_corner");
            }
        }

        // Water gate in the front wall at z 4, x 4, the middle of the 1..7 facade, opening toward
        // the canal.
        s.door("water_gate", 4, 3, 4, Direction.NORTH);
        s.set(2, 4, 4, "iron_grille").set(6, 4, 4, "iron_grille");
        // The string course sits one block out at z 3 and skips x 3..5, where the balcony slab
        // goes at the same height y 6.
        for (int x : new int[]{1, 2, 6, 7}) {
            s.set(x, 6, 3, ShowcaseBuilder.facing("istrian_string_course", Direction.NORTH));
        }

        s.fill(3, 6, 3, 5, 6, 3, ShowcaseBuilder.slab("balcony_slab", false));
        s.fill(3, 7, 3, 5, 7, 3, "quatrefoil_balustrade");

        // Multi-block windows are anchored in the front wall plane z 4: y 7 at x 2, 5 and 6, and y
        // 9 at x 2, 4 and 6.
        s.multi("ogee_window", 2, 7, 4, Direction.NORTH);
        s.multi("ogee_window", 6, 7, 4, Direction.NORTH);
        s.multi("multi_light_window", 5, 7, 4, Direction.NORTH);
        for (int x : new int[]{2, 4, 6}) {
            s.multi("trefoil_window", x, 9, 4, Direction.NORTH);
        }

        // The cornice caps the front row at y 11, and the rest of that layer, z 5..9, is filled
        // solid before the gable roof begins at y 12. The chimney at (6, 8) rises through y
        // 12..14, with its pot at 15.
        s.fill(1, 11, 4, 7, 11, 4, ShowcaseBuilder.facing("istrian_dentil_cornice", Direction.NORTH));
        s.fill(1, 11, 5, 7, 11, 9, "venetian_red_plaster");
        s.gableRoof(1, 7, 4, 9, 12);
        s.fill(6, 12, 8, 6, 14, 8, "venetian_bricks");
        s.set(6, 15, 8, "bell_chimney_pot");

        poleColumn(s, "mooring_pole", 1, 1, 1, 4);
        poleColumn(s, "blue_mooring_pole", 7, 1, 1, 4);
    }

    /** 2. Bank Hall: forecourt, columned hall, counter and furnishings. */
    static void bankHall(ShowcaseBuilder s) {
        // forecourt: paving with a bordered edge, bollards and lanterns
        s.fill(-2, 0, -4, 12, 0, -1, "trachyte_paving");
        // The bordered row at z -4 replaces the first row of the paving just laid, so it has to
        // come after the full fill.
        s.fill(-2, 0, -4, 12, 0, -4, ShowcaseBuilder.facing("bordered_trachyte", Direction.NORTH));
        // At both ends, x -2 and 12, a bollard stands on the outer row z -4 and a lantern on the
        // row next to the hall, z -1.
        for (int x : new int[]{-2, 12}) {
            s.set(x, 1, -4, "bollard").set(x, 1, -1, "street_lantern");
        }
        // floor: terrazzo with a rose ring + compass rose marking the hall
        s.fill(0, 0, 0, 10, 0, 10, "mosaic_terrazzo");
        // With y running from 0 to 0, walls covers a single layer, drawing the ring at x and z 1
        // and 9 over the terrazzo floor.
        s.walls(1, 0, 1, 9, 0, 9, "rose_terrazzo");
        s.multi("compass_rose", 6, 0, 4, Direction.NORTH);

        // walls, ashlar base course, corner quoins
        s.walls(0, 1, 0, 10, 6, 10, "cream_plaster");
        // The base course replaces row y 1 of the plaster. The quoin columns placed next replace
        // both at the four corners for y 1..6.
        s.walls(0, 1, 0, 10, 1, 10, "istrian_ashlar");
        for (int[] c : new int[][]{{0, 0}, {10, 0}, {0, 10}, {10, 10}}) {
            s.fill(c[0], 1, c[1], c[0], 6, c[1], "istrian_quoin");
        }
        // column shafts on the facade
        for (int x : new int[]{3, 7}) {
            s.fill(x, 2, 0, x, 6, 0, "istrian_column_shaft");
        }
        // back wall: Venetian leather over plaster, acanthus stucco frieze
        s.fill(1, 2, 10, 9, 5, 10, "crimson_gilt_leather");
        s.fill(1, 6, 10, 9, 6, 10, "stucco_acanthus_panel")
                .set(5, 6, 10, ShowcaseBuilder.facing("stucco_cartouche", Direction.NORTH));
        // ogee windows with sills on the front; leaded side windows
        for (int x : new int[]{1, 2, 8, 9}) {
            // For each front window, the sill sits one block out at z -1, y 2, and ashlar fills
            // the wall just under the window at y 2.
            s.multi("ogee_window", x, 3, 0, Direction.NORTH);
            s.set(x, 2, -1, ShowcaseBuilder.facing("istrian_window_sill", Direction.NORTH));
            s.set(x, 2, 0, "istrian_ashlar");
        }
        for (int z : new int[]{3, 7}) {
            // Side windows at z 3 and 7 are two-high panes in the east and west walls, with sills
            // one block outside at x -1 and 11.
            s.fill(0, 3, z, 0, 4, z, "leaded_glass_pane").fill(10, 3, z, 10, 4, z, "leaded_glass_pane");
            s.set(-1, 2, z, ShowcaseBuilder.facing("istrian_window_sill", Direction.WEST))
                    .set(11, 2, z, ShowcaseBuilder.facing("istrian_window_sill", Direction.EAST));
        }
        // The stone surround over x 4..6, y 1..4 is laid before the door, which then replaces its
        // middle column. The keystone at y 3 sits above the door.
        s.fill(4, 1, 0, 6, 4, 0, "polished_istrian_stone");
        s.door("shop_door", 5, 1, 0, Direction.NORTH);
        s.set(5, 3, 0, ShowcaseBuilder.facing("istrian_keystone", Direction.NORTH));
        s.set(4, 3, -1, ShowcaseBuilder.facing("wall_street_lantern", Direction.NORTH))
                .set(6, 3, -1, ShowcaseBuilder.facing("wall_street_lantern", Direction.NORTH));
        s.set(5, 4, -1, ShowcaseBuilder.facing("shop_sign", Direction.NORTH));
        // threshold in front of the door, curtains inside it
        s.fill(4, 0, -1, 6, 0, -1, "polished_istrian_stone");
        s.set(4, 1, 1, ShowcaseBuilder.facing("velvet_curtain", Direction.SOUTH))
                .set(6, 1, 1, ShowcaseBuilder.facing("velvet_curtain", Direction.SOUTH));

        // four columns around the counter
        for (int[] c : new int[][]{{2, 2}, {8, 2}, {2, 7}, {8, 7}}) {
            // Each column stacks a base at y 1, a shaft at y 2..4 and a capital at y 5, one below
            // the top wall layer y 6.
            s.set(c[0], 1, c[1], "istrian_column_base");
            s.fill(c[0], 2, c[1], c[0], 4, c[1], "istrian_column_shaft");
            s.set(c[0], 5, c[1], "istrian_corinthian_capital");
        }
        // bank counter + furnishings along the back wall
        s.fill(3, 1, 7, 7, 1, 7, ShowcaseBuilder.facing("bank_counter", Direction.NORTH));
        // Furnishings stand on row z 9, one block in from the back wall at z 10, at x 2, 4, 5, 7
        // and 8. The coin pile there uses 4 layers.
        s.set(5, 1, 9, ShowcaseBuilder.facing("strongbox", Direction.NORTH))
                .set(2, 1, 9, ShowcaseBuilder.facing("ledger_desk", Direction.NORTH))
                .set(8, 1, 9, ShowcaseBuilder.facing("abacus", Direction.NORTH));
        s.set(7, 1, 9, ShowcaseBuilder.facing("money_scales", Direction.NORTH))
                .set(4, 1, 9, ShowcaseBuilder.b("coin_pile").setValue(CoinPileBlock.LAYERS, 4));

        // hanging lantern, coffered ceiling, dentil cornice, low hip roof
        s.set(5, 6, 5, ShowcaseBuilder.with(
            ShowcaseBuilder.b("bell_tower_lantern"), BlockStateProperties.HANGING, true));
        // A full stone layer at y 7 goes down first. Coffers then cover x and z 1..9, leaving a
        // stone border over the wall tops. Cornices sit one block outside each side at that
        // height, and the roof outline -1..11 matches theirs.
        s.fill(0, 7, 0, 10, 7, 10, "polished_istrian_stone");
        s.fill(1, 7, 1, 9, 7, 9, "walnut_coffered_ceiling");
        s.fill(0, 7, -1, 10, 7, -1, ShowcaseBuilder.facing("istrian_dentil_cornice", Direction.NORTH))
                .fill(0, 7, 11, 10, 7, 11, ShowcaseBuilder.facing("istrian_dentil_cornice", Direction.SOUTH));
        s.fill(-1, 7, 0, -1, 7, 10, ShowcaseBuilder.facing("istrian_dentil_cornice", Direction.WEST))
                .fill(11, 7, 0, 11, 7, 10, ShowcaseBuilder.facing("istrian_dentil_cornice", Direction.EAST));
        s.lowHipRoof(-1, 11, -1, 11, 8);
        // Two chimneys at x 2 and 8 on row z 8 rise from y 8 to 11 through the roof, with their
        // pots at y 12.
        for (int x : new int[]{2, 8}) {
            s.fill(x, 8, 8, x, 11, 8, "venetian_bricks");
            s.set(x, 12, 8, "crown_chimney_pot");
        }
    }

    /** 3. Mint: brick workshop with press, forge and strongbox. */
    static void mint(ShowcaseBuilder s) {
        // A setts apron at z -3..-1 lies in front of the north wall, and the paving floor at z
        // 0..8 lies under the workshop.
        s.fill(-1, 0, -3, 9, 0, -1, "trachyte_setts");
        s.fill(0, 0, 0, 8, 0, 8, "trachyte_paving");
        s.walls(0, 1, 0, 8, 5, 8, "venetian_bricks");
        s.walls(0, 1, 0, 8, 1, 8, "brick_stone_banding");
        // The soot-stained patch on the west wall covers z 5..8, y 2..5, around the fireplace at
        // (1, 6) that sits under the forge chimney.
        s.fill(0, 2, 5, 0, 5, 8, "sooty_venetian_bricks");
        for (int[] c : new int[][]{{0, 0}, {8, 0}, {0, 8}, {8, 8}}) {
            s.fill(c[0], 1, c[1], c[0], 5, c[1], "istrian_quoin");
        }
        s.door("gothic_door", 4, 1, 0, Direction.NORTH);
        s.set(4, 3, 0, ShowcaseBuilder.facing("istrian_keystone", Direction.NORTH));
        s.set(3, 2, -1, ShowcaseBuilder.facing("wall_street_lantern", Direction.NORTH))
                .set(5, 2, -1, ShowcaseBuilder.facing("wall_street_lantern", Direction.NORTH));
        s.set(4, 4, -1, ShowcaseBuilder.facing("shop_sign", Direction.NORTH));
        for (int[] w : new int[][]{{2, 0}, {6, 0}, {2, 8}, {6, 8}}) {
            s.fill(w[0], 2, w[1], w[0], 3, w[1], "iron_grille");
            s.set(w[0], 4, w[1], "venetian_brick_arch");
            // Windows in the z 0 wall face north with the sill at z -1. The others are in the z 8
            // wall and face south with the sill at z 9. Example: {6, 8} gives SOUTH and a sill at
            // (6, 2, 9).
            Direction out = w[1] == 0 ? Direction.NORTH : Direction.SOUTH;
            s.set(w[0], 2, w[1] == 0 ? -1 : 9, ShowcaseBuilder.facing("istrian_window_sill", out));
        }
        // East-wall windows at z 2 and 6 repeat the grille and arch pattern, with sills outside at
        // x 9.
        for (int z : new int[]{2, 6}) {
            s.fill(8, 2, z, 8, 3, z, "iron_grille");
            s.set(8, 4, z, "venetian_brick_arch");
            s.set(9, 2, z, ShowcaseBuilder.facing("istrian_window_sill", Direction.EAST));
        }
        // workshop fittings
        s.set(4, 1, 6, ShowcaseBuilder.facing("mint_press", Direction.NORTH));
        // The fireplace and its hood face east into the room from x 1, next to the west wall.
        s.set(1, 1, 6, ShowcaseBuilder.facing("fireplace", Direction.EAST))
                .set(1, 2, 6, ShowcaseBuilder.facing("fireplace_hood", Direction.EAST));
        s.set(6, 1, 7, ShowcaseBuilder.facing("strongbox", Direction.WEST))
                .set(2, 1, 2, ShowcaseBuilder.b("coin_pile").setValue(CoinPileBlock.LAYERS, 3));
        s.set(7, 1, 2, ShowcaseBuilder.facing("abacus", Direction.WEST));
        s.set(3, 5, 4, ShowcaseBuilder.with(
            ShowcaseBuilder.b("bell_tower_lantern"), BlockStateProperties.HANGING, true));

        // low gabled roof + eaves
        s.gableRoof(-1, 9, -1, 9, 6).gableEnds(0, 8, -1, 9, 6, "venetian_bricks");
        s.fill(-1, 5, -1, 9, 5, -1, ShowcaseBuilder.facing("terracotta_roof_eave", Direction.NORTH))
                .fill(-1, 5, 9, 9, 5, 9, ShowcaseBuilder.facing("terracotta_roof_eave", Direction.SOUTH));
        // forge chimney above the fireplace
        s.fill(1, 6, 6, 1, 12, 6, "sooty_venetian_bricks");
        s.set(1, 13, 6, "funnel_chimney_pot");

        // loading apron: barrels, coins, bollards
        s.set(1, 1, -2, "minecraft:barrel").set(7, 1, -2, "minecraft:barrel")
                .set(7, 2, -2, ShowcaseBuilder.b("coin_pile").setValue(CoinPileBlock.LAYERS, 2));
        s.set(0, 1, -3, "bollard").set(8, 1, -3, "bollard");
    }

    /** 4. Market square: bordered paving, wellhead, stalls and a row of shop houses. */
    static void marketSquare(ShowcaseBuilder s) {
        s.fill(0, 0, 0, 12, 0, 12, "trachyte_paving");
        // The north and south border rows span x 0..12, while the west and east rows run only z
        // 1..11. The four corners therefore keep the north and south facings.
        s.fill(0, 0, 0, 12, 0, 0, ShowcaseBuilder.facing("bordered_trachyte", Direction.NORTH));
        s.fill(0, 0, 12, 12, 0, 12, ShowcaseBuilder.facing("bordered_trachyte", Direction.SOUTH));
        s.fill(0, 0, 1, 0, 0, 11, ShowcaseBuilder.facing("bordered_trachyte", Direction.WEST));
        s.fill(12, 0, 1, 12, 0, 11, ShowcaseBuilder.facing("bordered_trachyte", Direction.EAST));
        // The ring of setts at x and z 4 and 8 frames flags at 5..7, whose centre (6, 6) takes the
        // wellhead.
        s.walls(4, 0, 4, 8, 0, 8, "trachyte_setts");
        s.fill(5, 0, 5, 7, 0, 7, "trachyte_flags");
        // wellhead at the center
        s.set(6, 1, 6, "wellhead");

        // market stalls and street furniture
        for (int x : new int[]{2, 5, 8}) {
            // Stalls at x 2, 5, 8 and 10 on row z 2 face south, into the square.
            s.set(x, 1, 2, ShowcaseBuilder.facing("market_stall", Direction.SOUTH));
        }
        s.set(10, 1, 2, ShowcaseBuilder.facing("market_stall", Direction.SOUTH));
        for (int[] c : new int[][]{{1, 1}, {11, 1}, {1, 11}, {11, 11}}) {
            s.set(c[0], 1, c[1], "street_lantern");
        }
        s.set(3, 1, 9, ShowcaseBuilder.facing("street_bench", Direction.SOUTH))
                .set(9, 1, 9, ShowcaseBuilder.facing("street_bench", Direction.SOUTH));
        s.set(6, 1, 10, "flagpole_base");

        // shop houses behind the square: red and cream plaster bays
        s.fill(0, 0, 13, 12, 0, 17, "trachyte_paving");
        shopHouse(s, 0, "venetian_red_plaster", "red_market_awning");
        shopHouse(s, 6, "cream_plaster", "green_market_awning");
        s.fill(12, 1, 13, 12, 5, 17, "venetian_bricks");
        // flagpole above its base
        s.fill(6, 2, 10, 6, 5, 10, "minecraft:iron_bars");
    }

    /** One shop house of the square's back row. */
    static void shopHouse(ShowcaseBuilder s, int x, String wall, String awning) {
        // Each house is six wide, x to x+5, and spans z 13..17. Its front wall at z 13 faces the
        // square, which ends at z 12.
        s.walls(x, 1, 13, x + 5, 7, 17, wall);
        for (int y = 1; y <= 7; y++) {
            // The quoins run only along the front corner at x, z 13, for the full wall height y
            // 1..7.
            s.set(x, y, 13, "istrian_quoin");   // quoins on the front corner
        }
        s.door("shop_door", x + 2, 1, 13, Direction.NORTH);
        s.fill(x + 3, 1, 13, x + 4, 2, 13, "leaded_glass_pane");
        // Awning, sign and flower boxes go one block in front of the facade at z 12. The door at
        // x+2 and the glass at x+3..x+4 share the ground floor.
        s.fill(x + 1, 3, 12, x + 4, 3, 12, ShowcaseBuilder.facing(awning, Direction.NORTH));
        s.set(x + 1, 2, 12, ShowcaseBuilder.facing("shop_sign", Direction.NORTH));
        s.set(x + 2, 5, 13, "leaded_glass_pane").set(x + 4, 5, 13, "leaded_glass_pane");
        s.set(x + 2, 4, 12, ShowcaseBuilder.facing("flower_box", Direction.NORTH))
                .set(x + 4, 4, 12, ShowcaseBuilder.facing("flower_box", Direction.NORTH));
        // A solid layer at y 8 covers the house before the gable roof at y 9. Its ends use the
        // same wall material as the house.
        s.fill(x, 8, 13, x + 5, 8, 17, wall);
        s.gableRoof(x, x + 5, 13, 17, 9).gableEnds(x, x + 5, 13, 17, 9, wall);
    }

    /** 5. Stone bridge over a canal, stepped on both sides. */
    static void bridge(ShowcaseBuilder s) {
        // The quays cover x 0..2 and 10..12, with walls at y 0..1 and paving at y 2. The edge rows
        // at x 2 and 10 then replace the inner paving row, facing the canal.
        s.fill(0, 0, 0, 2, 1, 6, "canal_wall");
        s.fill(10, 0, 0, 12, 1, 6, "canal_wall");
        s.fill(0, 2, 0, 2, 2, 6, "quay_paving");
        s.fill(10, 2, 0, 12, 2, 6, "quay_paving");
        s.fill(2, 2, 0, 2, 2, 6, ShowcaseBuilder.facing("quay_edge", Direction.EAST));
        s.fill(10, 2, 0, 10, 2, 6, ShowcaseBuilder.facing("quay_edge", Direction.WEST));
        // canal between the quays
        s.fill(3, 0, 0, 9, 2, 6, "canal_wall");
        s.fill(3, 1, 1, 9, 2, 5, "minecraft:water");
        // three steps up each side, arch in the middle, balustrade on top
        for (int z = 2; z <= 4; z++) {
            // For each row z 2..4, the crossing climbs one block per step. Stairs go at x 2 y 3, x
            // 3 y 4 and x 4 y 5, mirrored at x 10, 9 and 8, with stone under each step. The arch
            // at y 4 lies under the top deck x 5..7 at y 5.
            s.set(2, 3, z, ShowcaseBuilder.stairs("bridge_steps", Direction.EAST, false))
                    .set(10, 3, z, ShowcaseBuilder.stairs("bridge_steps", Direction.WEST, false));
            s.fill(3, 3, z, 4, 3, z, "polished_istrian_stone").fill(8, 3, z, 9, 3, z, "polished_istrian_stone");
            s.set(3, 4, z, ShowcaseBuilder.stairs("bridge_steps", Direction.EAST, false))
                    .set(9, 4, z, ShowcaseBuilder.stairs("bridge_steps", Direction.WEST, false));
            s.set(4, 4, z, "polished_istrian_stone").set(8, 4, z, "polished_istrian_stone");
            s.set(4, 5, z, ShowcaseBuilder.stairs("bridge_steps", Direction.EAST, false))
                    .set(8, 5, z, ShowcaseBuilder.stairs("bridge_steps", Direction.WEST, false));
            s.fill(5, 4, z, 7, 4, z, ShowcaseBuilder.facing("bridge_arch", Direction.NORTH));
            s.fill(5, 5, z, 7, 5, z, "polished_istrian_stone");
        }
        for (int z : new int[]{2, 4}) {
            // Balustrades stand only on the outer deck rows z 2 and 4, facing outward, with
            // lantern posts at x 4 and 8 beside each.
            s.fill(5, 6, z, 7, 6, z, ShowcaseBuilder.facing("quatrefoil_balustrade",
                z == 2 ? Direction.NORTH : Direction.SOUTH));
            s.set(4, 6, z, "bridge_lantern_post").set(8, 6, z, "bridge_lantern_post");
        }
        s.set(1, 2, 0, "bollard").set(11, 2, 6, "bollard");
        s.set(0, 3, 5, ShowcaseBuilder.facing("street_bench", Direction.EAST))
                .set(12, 3, 1, "street_lantern").set(0, 3, 1, "street_lantern");
        // The pole columns at (4, 1) and (8, 5) both lie inside the water rectangle x 3..9, z
        // 1..5.
        poleColumn(s, "mooring_pole", 4, 1, 1, 4);
        poleColumn(s, "green_mooring_pole", 8, 5, 1, 4);
    }

    /** 6. Palazzo facade with a brick body behind it. */
    static void palazzo(ShowcaseBuilder s) {
        // The facade plane is z 1. The balcony projects to z 0, and a brick backing at z 2 rises
        // to y 11.
        s.fill(0, 0, 1, 10, 0, 2, "istrian_ashlar");
        s.fill(0, 1, 1, 10, 3, 1, "polished_istrian_stone");
        s.fill(0, 1, 2, 10, 11, 2, "venetian_bricks");
        for (int x : new int[]{2, 5, 8}) {
            // Arcades are anchored at x 2, 5 and 8 in the ground-floor stone course y 1..3.
            s.multi("tall_pointed_arcade", x, 1, 1, Direction.NORTH);
        }
        s.fill(0, 4, 1, 10, 4, 1, "polished_istrian_stone");          // piano-nobile sill course
        s.fill(2, 4, 0, 8, 4, 0, ShowcaseBuilder.slab("balcony_slab", false));
        s.fill(2, 5, 0, 8, 5, 0, "quatrefoil_balustrade");
        // piano nobile
        s.fill(0, 5, 1, 10, 9, 1, "lozenge_marble_facade");
        s.multi("multi_light_window", 6, 5, 1, Direction.NORTH);
        s.multi("ogee_window", 2, 5, 1, Direction.NORTH);
        s.multi("ogee_window", 8, 5, 1, Direction.NORTH);
        s.fill(0, 7, 0, 1, 7, 0, ShowcaseBuilder.facing("cable_moulding", Direction.NORTH))
                .fill(9, 7, 0, 10, 7, 0, ShowcaseBuilder.facing("cable_moulding", Direction.NORTH));
        // attic
        for (int x : new int[]{2, 5, 8}) {
            s.multi("quatrefoil_window", x, 8, 1, Direction.NORTH);
        }
        // dentil cornice with a crenellated parapet above
        s.fill(0, 10, 1, 10, 10, 1, ShowcaseBuilder.facing("istrian_dentil_cornice", Direction.NORTH));
        // Parapet posts go at even x only, 0 to 10: six blocks with gaps between them.
        for (int x = 0; x <= 10; x += 2) {
            s.set(x, 11, 1, "polished_istrian_stone_wall");
        }
        // The quoins come after the storeys and the parapet-level cornice, so they replace the
        // facade ends at x 0 and 10 for y 1..9.
        for (int y = 1; y <= 9; y++) {
            s.set(0, y, 1, "istrian_quoin").set(10, y, 1, "istrian_quoin");
        }
        // body behind the facade
        s.fill(0, 0, 2, 10, 0, 10, "istrian_ashlar");
        // The body's walls start at z 2, the brick backing's plane, and run to y 10. The ashlar
        // course then replaces their y 1 layer, and the rear corners get quoins.
        s.walls(0, 1, 2, 10, 10, 10, "venetian_bricks");
        s.walls(0, 1, 2, 10, 1, 10, "istrian_ashlar");
        for (int[] c : new int[][]{{0, 10}, {10, 10}}) {
            s.fill(c[0], 1, c[1], c[0], 9, c[1], "istrian_quoin");
        }
        // string courses along the sides, side windows with sills, grilles below
        s.fill(-1, 4, 3, -1, 4, 10, ShowcaseBuilder.facing("istrian_string_course", Direction.WEST))
                .fill(11, 4, 3, 11, 4, 10, ShowcaseBuilder.facing("istrian_string_course", Direction.EAST));
        for (int z : new int[]{4, 7}) {
            // Side windows at z 4 and 7 have panes at y 6..7, sills one block outside and grilles
            // at y 2..3 below.
            s.fill(0, 6, z, 0, 7, z, "leaded_glass_pane").fill(10, 6, z, 10, 7, z, "leaded_glass_pane");
            s.set(-1, 6, z, ShowcaseBuilder.facing("istrian_window_sill", Direction.WEST))
                    .set(11, 6, z, ShowcaseBuilder.facing("istrian_window_sill", Direction.EAST));
            s.fill(0, 2, z, 0, 3, z, "iron_grille").fill(10, 2, z, 10, 3, z, "iron_grille");
        }
        // side and back cornices + roof
        s.fill(-1, 10, 2, -1, 10, 10, ShowcaseBuilder.facing("istrian_dentil_cornice", Direction.WEST))
                .fill(11, 10, 2, 11, 10, 10, ShowcaseBuilder.facing("istrian_dentil_cornice", Direction.EAST));
        s.fill(0, 10, 11, 10, 10, 11, ShowcaseBuilder.facing("istrian_dentil_cornice", Direction.SOUTH));
        // The roof deck at y 10 covers x 1..9, z 3..9. Cornices sit outside at x -1, x 11 and z
        // 11, and the roof's outline -1..11 by 2..11 matches them.
        s.fill(1, 10, 3, 9, 10, 9, "polished_istrian_stone");
        s.lowHipRoof(-1, 11, 2, 11, 11);
        // chimneys rising from the roof at the back
        for (int x : new int[]{2, 8}) {
            // Two chimneys at x 2 and 8 on row z 9 rise from y 11 to 14, with their pots at 15.
            s.fill(x, 11, 9, x, 14, 9, "venetian_bricks");
            s.set(x, 15, 9, "bell_chimney_pot");
        }
    }

    /** 7. Gondola Ride: quay with ticket gate, boarding deck and mooring poles. */
    static void gondolaRide(ShowcaseBuilder s) {
        // The quay covers z 0..3, with its edge at z 3 facing the canal laid next. canal(s, 0, 8,
        // 4, 8) puts water at x 1..7, z 5..7, y 1..2.
        s.fill(0, 0, 0, 8, 1, 3, "canal_wall");
        s.fill(0, 2, 0, 8, 2, 3, "quay_paving");
        s.fill(0, 2, 3, 8, 2, 3, ShowcaseBuilder.facing("quay_edge", Direction.SOUTH));
        canal(s, 0, 8, 4, 8);
        // railing with ticket gate, turnstile and ticket printer
        s.fill(0, 3, 1, 2, 3, 1, "iron_railing").fill(6, 3, 1, 8, 3, 1, "iron_railing");
        s.set(3, 3, 1, ShowcaseBuilder.facing("ticket_gate", Direction.NORTH))
                .set(4, 3, 1, ShowcaseBuilder.facing("turnstile", Direction.NORTH))
                .set(5, 3, 1, ShowcaseBuilder.facing("ticket_printer", Direction.NORTH));
        // waterlogged boarding deck between the poles, level with the quay
        s.fill(3, 2, 4, 5, 2, 5, ShowcaseBuilder.with(
            ShowcaseBuilder.slab("larch_bridge_deck", false), BlockStateProperties.WATERLOGGED, true));
        // mooring ring in the wall base, gondola poles, street furniture
        s.set(4, 1, 4, ShowcaseBuilder.with(ShowcaseBuilder.facing("mooring_ring", Direction.SOUTH),
            BlockStateProperties.WATERLOGGED, true));
        // The deck slabs at y 2, z 4..5 cover the wall rim at z 4 and the first water row, and are
        // waterlogged like the ring below them at (4, 1, 4). The poles at (2, 6) and (6, 6) stand
        // in the middle water row.
        poleColumn(s, "mooring_pole", 2, 6, 1, 4);
        poleColumn(s, "yellow_mooring_pole", 6, 6, 1, 4);
        s.set(0, 3, 2, "street_lantern").set(8, 3, 2, "street_lantern");
        // colonnade + pergola across the quay
        for (int[] c : new int[][]{{2, 0}, {6, 0}, {2, 2}, {6, 2}}) {
            // The posts stand at the corners of x 2..6, z 0..2 for y 3..5. Beams at y 6 run along
            // z 0 and z 2, the awning fills z 1 between them, and a slab layer at y 7 roofs the
            // whole area.
            s.fill(c[0], 3, c[1], c[0], 5, c[1], "loggia_post");
        }
        s.fill(2, 6, 0, 6, 6, 0, ShowcaseBuilder.facing("pergola_beam", Direction.EAST))
                .fill(2, 6, 2, 6, 6, 2, ShowcaseBuilder.facing("pergola_beam", Direction.EAST));
        s.fill(3, 6, 1, 5, 6, 1, ShowcaseBuilder.facing("red_market_awning", Direction.NORTH));
        s.fill(2, 7, 0, 6, 7, 2, ShowcaseBuilder.slab("terracotta_roof_tile_slab", false));
        s.set(4, 5, 1, ShowcaseBuilder.facing("shop_sign", Direction.NORTH));
        s.set(1, 3, 0, "flower_vase").set(7, 3, 0, "flower_vase");
        s.set(8, 3, 0, ShowcaseBuilder.facing("street_bench", Direction.WEST));
    }

    /** 8. Pay Room: small walled room with a coin slot beside the door. */
    static void payRoom(ShowcaseBuilder s) {
        // marble floor and plaster walls
        s.fill(0, 0, 0, 6, 0, 7, "inlaid_marble_star");
        // The floor covers z 0..7, one row more than the walls at z 1..7. That row z 0 lies
        // outside the front wall and is where the coin slot, flower boxes and wall lantern are
        // mounted.
        s.walls(0, 1, 1, 6, 4, 7, "cream_plaster");
        // iron door with the coin slot beside it
        s.door("minecraft:iron_door", 3, 1, 1, Direction.NORTH);
        // The coin slot sits on the outside of the front wall, attached to its face and facing
        // north, at x 4 beside the door at x 3.
        s.set(4, 2, 0, ShowcaseBuilder.b("coin_slot")
            .setValue(BlockStateProperties.ATTACH_FACE, AttachFace.WALL)
            .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH));
        // lion relief and roundels on the back wall, capitals on the floor
        s.set(3, 3, 7, ShowcaseBuilder.facing("istrian_lion_relief", Direction.NORTH))
                .set(1, 2, 7, ShowcaseBuilder.facing("marble_roundel", Direction.NORTH))
                .set(5, 2, 7, ShowcaseBuilder.facing("marble_roundel", Direction.NORTH));
        s.set(1, 1, 4, "byzantine_capital").set(5, 1, 4, "istrian_corinthian_capital");

        // the room: a coin pile, a lantern over it, painted vines on the ceiling
        s.set(3, 1, 5, ShowcaseBuilder.b("coin_pile").setValue(CoinPileBlock.LAYERS, 6));
        s.set(3, 4, 4, ShowcaseBuilder.with(
            ShowcaseBuilder.b("bell_tower_lantern"), BlockStateProperties.HANGING, true));
        // A stone layer at y 5 covers the whole room, and painted vines then replace its inner x
        // 1..5, z 2..6, leaving a stone border.
        s.fill(0, 5, 1, 6, 5, 7, "polished_istrian_stone");
        s.fill(1, 5, 2, 5, 5, 6, "painted_ceiling_vines");
        // leaded windows either side of the door, wall lantern
        s.fill(1, 2, 1, 1, 3, 1, "leaded_glass_pane").fill(5, 2, 1, 5, 3, 1, "leaded_glass_pane");
        s.set(2, 3, 0, ShowcaseBuilder.facing("wall_street_lantern", Direction.NORTH));

        // flower boxes under the windows, quoins, dentil band under a short gable
        s.set(1, 1, 0, ShowcaseBuilder.facing("flower_box", Direction.NORTH))
                .set(5, 1, 0, ShowcaseBuilder.facing("flower_box", Direction.NORTH));
        for (int y = 1; y <= 4; y++) {
            s.set(0, y, 1, "istrian_quoin").set(6, y, 1, "istrian_quoin");
        }
        s.fill(0, 5, 0, 6, 5, 0, ShowcaseBuilder.facing("istrian_dentil_cornice", Direction.NORTH));
        // gable roof + ashlar base course
        s.gableRoof(0, 6, 1, 7, 6).gableEnds(0, 6, 1, 7, 6, "cream_plaster");
        s.walls(0, 1, 1, 6, 1, 7, "istrian_ashlar");
        // the base course covered the door opening: place the door again, then side windows and sign
        s.door("minecraft:iron_door", 3, 1, 1, Direction.NORTH);
        // Side windows at z 3 and 5 sit at y 3 in the east and west walls, above the y 1 base
        // course.
        for (int z : new int[]{3, 5}) {
            s.set(0, 3, z, "leaded_glass_pane").set(6, 3, z, "leaded_glass_pane");
        }
        s.set(3, 3, 0, ShowcaseBuilder.facing("shop_sign", Direction.NORTH));
    }

    /** 9. Toll Bridge: wooden bridge over a canal with a toll office and gate. */
    static void tollBridge(ShowcaseBuilder s) {
        // The foundation covers x 0..16, y 0..1. canal(s, 3, 11, 0, 8) then raises x 3..11 to y 2
        // and cuts water at x 4..10, z 1..7, y 1..2.
        s.fill(0, 0, 0, 16, 1, 8, "canal_wall");
        canal(s, 3, 11, 0, 8);
        // Quay paving covers x 0..2 and 12..16 at y 2. The edge rows at x 3 and 11 replace the
        // canal rim, facing the water.
        s.fill(0, 2, 0, 2, 2, 8, "quay_paving").fill(12, 2, 0, 16, 2, 8, "quay_paving");
        s.fill(3, 2, 0, 3, 2, 8, ShowcaseBuilder.facing("quay_edge", Direction.EAST))
                .fill(11, 2, 0, 11, 2, 8, ShowcaseBuilder.facing("quay_edge", Direction.WEST));
        // paving in front of the toll gate
        s.fill(13, 2, 3, 16, 2, 5, "trachyte_flags");
        // stairs up both sides to a level deck
        for (int z = 2; z <= 6; z++) {
            // For rows z 2..6, stairs go at x 3 and 11 on y 3 and at x 4 and 10 on y 4. Stairs
            // with the opposite facing and the last argument true fill y 3 under the upper ones.
            // The deck at x 5..9, y 4 joins the two upper stairs.
            s.set(3, 3, z, ShowcaseBuilder.stairs("larch_stairs", Direction.EAST, false))
                    .set(11, 3, z, ShowcaseBuilder.stairs("larch_stairs", Direction.WEST, false));
            s.set(4, 4, z, ShowcaseBuilder.stairs("larch_stairs", Direction.EAST, false))
                    .set(10, 4, z, ShowcaseBuilder.stairs("larch_stairs", Direction.WEST, false));
            s.set(4, 3, z, ShowcaseBuilder.stairs("larch_stairs", Direction.WEST, true))
                    .set(10, 3, z, ShowcaseBuilder.stairs("larch_stairs", Direction.EAST, true));
            s.fill(5, 4, z, 9, 4, z, ShowcaseBuilder.slab("larch_bridge_deck", true));
        }
        // center support, deck rails and lantern posts
        for (int z : new int[]{2, 6}) {
            // On the outer rows z 2 and 6, a rail column at x 7, y 1..3 stands in the water under
            // the deck. Rails at y 5 run along the deck, and lantern posts sit above the upper
            // stairs.
            s.fill(7, 1, z, 7, 3, z, "larch_bridge_rail");
            s.fill(5, 5, z, 9, 5, z, "larch_bridge_rail");
            s.set(4, 5, z, "bridge_lantern_post").set(10, 5, z, "bridge_lantern_post");
        }
        // toll office on the east quay with money scales
        s.walls(13, 3, 0, 15, 4, 2, "cream_plaster");
        for (int[] c : new int[][]{{13, 0}, {15, 0}, {13, 2}, {15, 2}}) {
            s.fill(c[0], 3, c[1], c[0], 4, c[1], "istrian_quoin");
        }
        s.set(14, 4, 2, "leaded_glass_pane").set(13, 4, 1, "leaded_glass_pane");
        s.set(14, 3, 1, ShowcaseBuilder.facing("money_scales", Direction.SOUTH));
        // The door goes in after the walls and quoins, in the north wall at x 14.
        s.door("larch_door", 14, 3, 0, Direction.NORTH);
        s.fill(13, 5, 0, 15, 5, 2, ShowcaseBuilder.facing("istrian_dentil_cornice", Direction.NORTH));
        s.hipRoof(13, 15, 0, 2, 6);
        s.set(16, 4, 2, ShowcaseBuilder.facing("wall_street_lantern", Direction.SOUTH));
        // railing along the east quay edge with ticket gate and turnstile at the deck mouth
        s.fill(12, 3, 0, 12, 3, 2, "iron_railing").fill(12, 3, 6, 12, 3, 8, "iron_railing");
        s.set(12, 3, 3, ShowcaseBuilder.facing("ticket_gate", Direction.WEST))
                .set(12, 3, 4, ShowcaseBuilder.facing("turnstile", Direction.WEST));
        s.set(12, 3, 5, "iron_railing");
        s.set(16, 3, 7, "street_lantern");
        // west quay: bench, lantern, bollards
        s.set(1, 3, 7, ShowcaseBuilder.facing("street_bench", Direction.EAST)).set(0, 3, 0, "street_lantern");
        s.set(2, 3, 0, "bollard").set(2, 3, 8, "bollard");
        // The pole columns at (5, 1) and (9, 7) lie inside the water rectangle x 4..10, z 1..7.
        poleColumn(s, "mooring_pole", 5, 1, 1, 4);
        poleColumn(s, "teal_mooring_pole", 9, 7, 1, 4);
    }
}
