package de.pelderix.medici.logic.statue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SplittableRandom;
import java.util.function.LongPredicate;

/**
 * Turns a {@link Skin} into a voxel statue: the skin's texels mapped onto a
 * player-model body in a pose, then either ruined and overgrown or set on a
 * plinth.
 */
public final class StatueBuilder {
    private StatueBuilder() {}

    // ---------------------------------------------------------------- geometry

    enum PartId {HEAD, BODY, RIGHT_ARM, LEFT_ARM, RIGHT_LEG, LEFT_LEG}

    /** A player body box in model space: y up, z toward the front. */
    record Part(PartId id, int x0, int y0, int z0,
                int w, int h, int d, int u, int v, int ou, int ov, boolean mirror) {}

    /** All six parts of a player model; ou < 0 means the part has no overlay layer. */
    static List<Part> parts(Skin skin) {
        // Slim skins have 3-wide arms. The right arm's x0 moves with aw so the arm stays flush
        // against the body at x = -4.
        int aw = skin.slim() ? 3 : 4;
        boolean legacy = skin.legacy();

        List<Part> parts = new ArrayList<>();
        // The head reads its overlay at (32, 0) even for legacy skins. ou = -1 marks that legacy
        // skins have no body, arm or leg overlays.
        parts.add(new Part(PartId.HEAD, -4, 24, -4, 8, 8, 8, 0, 0, 32, 0, false));
        parts.add(new Part(PartId.BODY, -4, 12, -2, 8, 12, 4, 16, 16, legacy ? -1 : 16, 32, false));

        parts.add(new Part(PartId.RIGHT_ARM, -4 - aw, 12, -2, aw, 12, 4,
                40, 16, legacy ? -1 : 40, 32, false));
        // Legacy skins have no left-limb textures, so the left arm and leg reuse the right ones at
        // (40, 16) and (0, 16) with mirror set.
        parts.add(legacy
                ? new Part(PartId.LEFT_ARM, 4, 12, -2, aw, 12, 4, 40, 16, -1, -1, true)
                : new Part(PartId.LEFT_ARM, 4, 12, -2, aw, 12, 4, 32, 48, 48, 48, false));

        parts.add(new Part(PartId.RIGHT_LEG, -4, 0, -2, 4, 12, 4,
                0, 16, legacy ? -1 : 0, 32, false));
        parts.add(legacy
                ? new Part(PartId.LEFT_LEG, 0, 0, -2, 4, 12, 4, 0, 16, -1, -1, true)
                : new Part(PartId.LEFT_LEG, 0, 0, -2, 4, 12, 4, 16, 48, 0, 48, false));
        return parts;
    }

    // --------------------------------------------------------------- uv unwrap

    enum Face {FRONT, BACK, TOP, RIGHT, LEFT, BOTTOM}

    /** Maps a surface cell on a face to its texel in the skin image. */
    static int[] texel(Face face, int u, int v, int w, int h, int d, int lx, int ly, int lz) {
        // Image rows grow downward, so the top cell, ly = h - 1, reads row 0 of its face.
        int r = h - 1 - ly; // image rows run top-down
        return switch (face) {
            // Each part's texture is a strip of height d holding TOP and BOTTOM, above a row of
            // RIGHT, FRONT, LEFT and BACK. For the head (u 0, v 0, d 8), FRONT covers x 8..15, y
            // 8..15.
            case FRONT -> new int[]{u + d + lx, v + d + r};
            // BACK and LEFT run their horizontal coordinate backwards, as seen from behind and
            // from that side.
            case BACK -> new int[]{u + 2 * d + w + (w - 1 - lx), v + d + r};
            case TOP -> new int[]{u + d + lx, v + lz};
            case RIGHT -> new int[]{u + lz, v + d + r};
            case LEFT -> new int[]{u + d + w + (d - 1 - lz), v + d + r};
            case BOTTOM -> new int[]{u + d + w + lx, v + (d - 1 - lz)};
        };
    }

    /** The faces of a part that a local cell lies on; empty for interior cells. */
    static List<Face> facesOf(Part p, int lx, int ly, int lz) {
        // The order matters because the caller colours an edge cell from the first face. FRONT
        // beats BACK, then TOP, RIGHT, LEFT, BOTTOM.
        List<Face> faces = new ArrayList<>(3);
        if (lz == p.d() - 1) faces.add(Face.FRONT);
        if (lz == 0) faces.add(Face.BACK);
        if (ly == p.h() - 1) faces.add(Face.TOP);
        if (lx == 0) faces.add(Face.RIGHT);
        if (lx == p.w() - 1) faces.add(Face.LEFT);
        if (ly == 0) faces.add(Face.BOTTOM);
        return faces;
    }

    static int[] normal(Face f) {
        return switch (f) {
            case FRONT -> new int[]{0, 0, 1};
            case BACK -> new int[]{0, 0, -1};
            case TOP -> new int[]{0, 1, 0};
            case RIGHT -> new int[]{-1, 0, 0};
            case LEFT -> new int[]{1, 0, 0};
            case BOTTOM -> new int[]{0, -1, 0};
        };
    }

    // -------------------------------------------------------------------- pose

    /**
     * Raises the right arm in every pose but STANDING, and the left arm too when
     * SUMMONING, by flipping it about y = 23.5 and z = -0.5.
     */
    static int[] pose(PartId part, StatueOptions.Pose pose, int x, int y, int z) {
        boolean raise = (part == PartId.RIGHT_ARM && pose != StatueOptions.Pose.STANDING)
                || (part == PartId.LEFT_ARM && pose == StatueOptions.Pose.SUMMONING);
        // Arm rows 12..23 become 24..35, and z -2..1 becomes 1..-2. The arm points up with its
        // faces still turned outward.
        return raise ? new int[]{x, 47 - y, -1 - z} : new int[]{x, y, z};
    }

    // --------------------------------------------------------------- voxelize

    /** Per-cell texture facts gathered during voxelisation, before shading is applied. */
    static final class Px {
        final PartId part;
        int lum;            // luminance of the visible texel (overlay if opaque)
        boolean surface;
        boolean overlay;    // the top-layer texel won
        boolean eye;

        Px(PartId part) {
            this.part = part;
        }
    }

    static Map<Long, Px> voxelize(Skin skin, StatueOptions.Pose pose) {
        Map<Long, Px> out = new HashMap<>();
        int faceColour = headFrontMode(skin);

        for (Part p : parts(skin)) {
            for (int lx = 0; lx < p.w(); lx++)
                for (int ly = 0; ly < p.h(); ly++)
                    for (int lz = 0; lz < p.d(); lz++) {
                        // The flip changes only the texture lookup and the face test, not the
                        // placement, so a mirrored limb's outer side shows the source limb's outer
                        // texels.
                        int sx = p.mirror() ? p.w() - 1 - lx : lx;
                        List<Face> faces = facesOf(p, sx, ly, lz);
                        Px px = new Px(p.id());
                        if (!faces.isEmpty()) {
                            px.surface = true;
                            Face face = faces.getFirst();
                            int[] t = texel(face, p.u(), p.v(), p.w(), p.h(), p.d(), sx, ly, lz);
                            int colour = skin.pixel(t[0], t[1]);
                            px.lum = Skin.luminance(colour);

                            // The eye: a cell in the eye row of the head front clearly contrasting the face mode.
                            if (p.id() == PartId.HEAD && face == Face.FRONT && ly == p.h() - 1 - 4
                                    && colourDistance(colour, faceColour) > 60)
                                px.eye = true;

                            // The head's overlay is not merged into its own cells; it becomes the
                            // shell further down. Other parts take the overlay's luminance
                            // wherever it is opaque.
                            if (p.ou() >= 0 && p.id() != PartId.HEAD) {
                                int[] o = texel(face, p.ou(), p.ov(), p.w(), p.h(), p.d(), sx, ly, lz);
                                if (skin.opaque(o[0], o[1])) {
                                    px.lum = Skin.luminance(skin.pixel(o[0], o[1]));
                                    px.overlay = true;
                                }
                            }
                        }
                        int[] pos = pose(p.id(), pose, p.x0() + lx, p.y0() + ly, p.z0() + lz);
                        // A part processed later replaces an earlier cell at the same position.
                        // Since the head comes first, this includes head shell cells.
                        out.put(VoxelModel.pack(pos[0], pos[1], pos[2]), px);

                        // The top-layer head sits one cell outward as a shell, as on the skin itself.
                        if (p.id() == PartId.HEAD && p.ou() >= 0)
                            for (Face face : faces) {
                                // A corner cell lies on up to three faces, and each face adds its
                                // own shell cell one step along its normal. putIfAbsent keeps the
                                // first cell placed there.
                                int[] o = texel(face, p.ou(), p.ov(), p.w(), p.h(), p.d(), sx, ly, lz);
                                if (!skin.opaque(o[0], o[1])) continue;
                                int[] n = normal(face);
                                long key = VoxelModel.pack(pos[0] + n[0], pos[1] + n[1], pos[2] + n[2]);
                                Px shell = new Px(PartId.HEAD);
                                shell.surface = true;
                                shell.overlay = true;
                                shell.lum = Skin.luminance(skin.pixel(o[0], o[1]));
                                out.putIfAbsent(key, shell);
                            }
                    }
        }
        return out;
    }

    /** The colour most head-face pixels share: the face mode. */
    static int headFrontMode(Skin skin) {
        // Alpha is forced opaque so equal colours count together. Ties resolve by HashMap order,
        // and orElseThrow cannot fire on 64 texels.
        Map<Integer, Integer> counts = new HashMap<>();
        for (int i = 0; i < 64; i++)
            counts.merge(skin.pixel(8 + i % 8, 8 + i / 8) | 0xFF000000, 1, Integer::sum);
        return counts.entrySet().stream().max(Map.Entry.comparingByValue()).orElseThrow().getKey();
    }

    /**
     * Euclidean RGB distance with alpha ignored, from 0 up to about 441.7 for black against white.
     */
    static double colourDistance(int a, int b) {
        int dr = (a >> 16 & 0xFF) - (b >> 16 & 0xFF);
        int dg = (a >> 8 & 0xFF) - (b >> 8 & 0xFF);
        int db = (a & 0xFF) - (b & 0xFF);
        return Math.sqrt(dr * dr + dg * dg + db * db);
    }

    // --------------------------------------------------------------- shading

    /**
     * Interior cells become CORE, eyes GLOW, the brightest overlay cells ORNAMENT,
     * and the rest SHADE ranked by luminance.
     */
    static Map<Long, VoxelModel.Cell> classify(Map<Long, Px> px, int shadeCount) {
        // Shades are ranked over all surface cells, eyes and ornaments included.
        int[] all = px.values().stream().filter(p -> p.surface).mapToInt(p -> p.lum).sorted().toArray();
        int[] over = px.values().stream().filter(p -> p.overlay).mapToInt(p -> p.lum).sorted().toArray();
        // This is the 70th percentile of overlay luminance. With 10 overlay cells it is over[7],
        // so the top three, plus ties, become ORNAMENT. With no overlay cells the threshold is
        // Integer.MAX_VALUE.
        int ornamentFrom = over.length == 0 ? Integer.MAX_VALUE : over[(int) (over.length * 0.7)];

        Map<Long, VoxelModel.Cell> out = new HashMap<>();
        px.forEach((k, p) -> {
            VoxelModel.Cell c;
            if (!p.surface) c = VoxelModel.Cell.CORE;
            else if (p.eye) c = new VoxelModel.Cell(VoxelModel.Role.GLOW, 0);
            else if (p.overlay && p.lum >= ornamentFrom)
                c = new VoxelModel.Cell(VoxelModel.Role.ORNAMENT, 0);
            else c = new VoxelModel.Cell(VoxelModel.Role.SHADE, shadeOf(p.lum, all, shadeCount));
            out.put(k, c);
        });
        return out;
    }

    /** Shade index by the share of surface cells brighter than {@code lum}; 0 is the brightest. */
    static int shadeOf(int lum, int[] sortedLums, int shadeCount) {
        if (sortedLums.length == 0) return 0;
        // Counts strictly brighter cells. Example: 100 surface cells, 25 brighter, 4 shades gives
        // 25 * 4 / 100 = 1. The long cast prevents overflow, and min caps a lum darker than every
        // entry at shadeCount - 1.
        int brighter = sortedLums.length - upperBound(sortedLums, lum);
        return Math.min(shadeCount - 1, (int) ((long) brighter * shadeCount / sortedLums.length));
    }

    /**
     * Returns the first index whose element is greater than key, or a.length if none is. a must be
     * sorted ascending.
     */
    private static int upperBound(int[] a, int key) {
        int lo = 0, hi = a.length;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (a[mid] <= key) lo = mid + 1;
            else hi = mid;
        }
        return lo;
    }

    // ------------------------------------------------------------------ build

    public static VoxelModel build(Skin skin, StatueOptions opt) {
        Map<Long, Px> px = voxelize(skin, opt.pose());
        Map<Long, VoxelModel.Cell> cells = classify(px, opt.shadeCount());
        // One generator feeds ruin, erode and overgrow in that order. Adding, dropping or
        // reordering a draw changes every later result for the same seed.
        SplittableRandom rnd = new SplittableRandom(opt.seed());

        // Ruining works in skin-pixel space, where its fixed rows and offsets apply. Erosion and
        // moss run after scaling.
        Map<Long, VoxelModel.Cell> pixelModel =
                opt.state() == StatueOptions.State.RUINED ? ruin(px, cells, opt, rnd) : cells;

        VoxelModel model = new VoxelModel();
        int s = opt.scale();
        pixelModel.forEach((k, c) -> {
            int x = VoxelModel.x(k), y = VoxelModel.y(k), z = VoxelModel.z(k);
            // Pixel x covers x*s .. x*s + s - 1, negative x included.
            for (int dx = 0; dx < s; dx++)
                for (int dy = 0; dy < s; dy++)
                    for (int dz = 0; dz < s; dz++)
                        model.put(x * s + dx, y * s + dy, z * s + dz, c);
        });

        if (opt.state() == StatueOptions.State.RUINED) {
            erode(model, opt, rnd);
            overgrow(model, opt, rnd);
            return model;
        }
        return withPlinth(model, s);
    }

    // --------------------------------------------------------------- ruining

    /**
     * May dim the eyes and knock off the head and/or a forearm onto the ground,
     * then tilts and sinks what still stands.
     */
    static Map<Long, VoxelModel.Cell> ruin(Map<Long, Px> px, Map<Long, VoxelModel.Cell> cells,
                                           StatueOptions opt, SplittableRandom rnd) {
        Map<Long, VoxelModel.Cell> standing = new HashMap<>(cells);
        Map<Long, VoxelModel.Cell> fallen = new HashMap<>();
        int darkShade = opt.shadeCount() - 1;

        // The eyes lose their glow and turn to the darkest shade.
        boolean eyesOut = rnd.nextDouble() < 0.70;
        if (eyesOut)
            standing.replaceAll((k, c) -> c.role() == VoxelModel.Role.GLOW
                    ? new VoxelModel.Cell(VoxelModel.Role.SHADE, darkShade) : c);

        // Draws happen in this order: eyes, head, arm, the arm side (only when STANDING), then
        // tilt and sink.
        boolean toppleHead = rnd.nextDouble() < 0.35;
        boolean breakArm = rnd.nextDouble() < 0.60;

        if (toppleHead) { // the head falls off and lies beside the figure
            Map<Long, VoxelModel.Cell> head = take(standing, px, PartId.HEAD, k -> true);
            // The head is laid on its side. Its old height runs along -x from x = -10, and its old
            // x becomes y, from -2 at the old maxX upward. z keeps its order, starting at 3.
            place(fallen, head, (x, y, z, b) ->
                    new int[]{-10 - (y - b[1]), b[3] - x - 2, 3 + (z - b[2])});
        }

        if (breakArm) { // the forearm breaks off and lies flat
            // Every pose except STANDING raises the right arm, so that arm is the one that breaks.
            // STANDING picks either side.
            PartId arm = opt.pose() != StatueOptions.Pose.STANDING ? PartId.RIGHT_ARM
                    : (rnd.nextBoolean() ? PartId.RIGHT_ARM : PartId.LEFT_ARM);
            boolean raised = opt.pose() == StatueOptions.Pose.SUMMONING
                    || (opt.pose() == StatueOptions.Pose.SKYWARD && arm == PartId.RIGHT_ARM);
            // The forearm is the outer 6 rows: y 30..35 of a raised arm, or y 12..17 of a hanging
            // one.
            Map<Long, VoxelModel.Cell> forearm = take(standing, px, arm,
                    k -> raised ? VoxelModel.y(k) >= 30 : VoxelModel.y(k) <= 17);
            int side = arm == PartId.RIGHT_ARM ? -1 : 1;
            // The x span starts at -9 for the right arm and 9 for the left. Old depth becomes y
            // starting at -1, and old length runs along +z from 6.
            place(fallen, forearm, (x, y, z, b) -> new int[]{side * 9 + (x - b[0]), z - b[2] - 1, 6 + (y - b[1])});
        }

        // tilted by 3 to 9 degrees and sunk into the ground
        double tilt = Math.toRadians(3 + rnd.nextDouble() * 6) * (rnd.nextBoolean() ? 1 : -1);
        boolean tiltX = rnd.nextBoolean();
        int sink = rnd.nextInt(7);

        Map<Long, VoxelModel.Cell> out = new HashMap<>();
        standing.forEach((k, c) -> {
            int x = VoxelModel.x(k), y = VoxelModel.y(k), z = VoxelModel.z(k);
            // The shift is zero at y = 0 and grows with height. At y = 35 and 9 degrees, 35 *
            // 0.158 rounds to 6. Fallen pieces are neither tilted nor sunk.
            int shift = (int) Math.round(y * Math.tan(tilt));
            out.put(VoxelModel.pack(x + (tiltX ? shift : 0), y - sink, z + (tiltX ? 0 : shift)), c);
        });
        // Where fallen pieces overlap the standing figure, the standing cells are kept.
        fallen.forEach(out::putIfAbsent);
        return out;
    }

    private static Map<Long, VoxelModel.Cell> take(Map<Long, VoxelModel.Cell> from, Map<Long, Px> px,
                                                   PartId part, LongPredicate where) {
        Map<Long, VoxelModel.Cell> taken = new HashMap<>();
        for (Map.Entry<Long, Px> e : px.entrySet()) {
            long k = e.getKey();
            // Only cells still in from are taken, and they are removed from it.
            if (e.getValue().part == part && where.test(k) && from.containsKey(k))
                taken.put(k, from.remove(k));
        }
        return taken;
    }

    private static void place(Map<Long, VoxelModel.Cell> into, Map<Long, VoxelModel.Cell> piece, Transform t) {
        // bounds() is null for an empty model, so an empty piece returns here first.
        if (piece.isEmpty()) return;
        // the transform gets the piece's bounds so it can work relative to them
        VoxelModel tmp = new VoxelModel();
        piece.forEach((k, c) -> tmp.put(VoxelModel.x(k), VoxelModel.y(k), VoxelModel.z(k), c));
        int[] b = tmp.bounds();
        piece.forEach((k, c) -> {
            int[] p = t.apply(VoxelModel.x(k), VoxelModel.y(k), VoxelModel.z(k), b);
            // A later piece replaces earlier fallen cells at the same spot.
            into.put(VoxelModel.pack(p[0], p[1], p[2]), c);
        });
    }

    @FunctionalInterface
    interface Transform {
        int[] apply(int x, int y, int z, int[] bounds);
    }

    /** Seeded weathering: noise-carved holes in the exposed surface, then a few random-walk cracks. */
    static void erode(VoxelModel m, StatueOptions opt, SplittableRandom rnd) {
        int[] b = m.bounds();
        // Kept at least 1 so the height ratio never divides by zero.
        double height = Math.max(1, b[4] - b[1]);
        long seed = opt.seed();
        double cell = 3.0 * opt.scale(); // ~3 px of the skin, so holes span multiple pixels

        // Two passes use seed and seed + 1. The second tests exposure after the first pass's
        // holes, so it can cut deeper. Removals are collected first because the map must not
        // change during forEach.
        for (int pass = 0; pass < 2; pass++) {
            final long passSeed = seed + pass;
            List<long[]> remove = new ArrayList<>();
            m.forEach((k, c) -> {
                int x = VoxelModel.x(k), y = VoxelModel.y(k), z = VoxelModel.z(k);
                // Cells at y <= 0 are never holed.
                if (y <= 0 || !m.exposed(x, y, z)) return;
                double n = Noise.value3(passSeed, x / cell, y / cell, z / cell);
                // The threshold falls from 0.74 at the lowest cell to 0.60 at the top.
                double threshold = 0.74 - 0.14 * ((y - b[1]) / height); // holier the higher up
                if (n > threshold) remove.add(new long[]{x, y, z});
            });
            remove.forEach(p -> m.remove((int) p[0], (int) p[1], (int) p[2]));
        }

        // a few cracks: random walks that mostly head downward, removing exposed cells on the way
        int cracks = 2 + rnd.nextInt(3);
        // Keys are copied because cells() is a live view. A crack may start on a cell already
        // removed; the walk then continues anyway.
        List<Long> keys = new ArrayList<>(m.cells().keySet());
        for (int i = 0; i < cracks && !keys.isEmpty(); i++) {
            long k = keys.get(rnd.nextInt(keys.size()));
            int x = VoxelModel.x(k), y = VoxelModel.y(k), z = VoxelModel.z(k);
            // Each crack takes 10 * scale steps. Half of the steps go one cell down, the rest one
            // cell sideways in x or z.
            for (int step = 0; step < 10 * opt.scale(); step++) {
                if (m.has(x, y, z) && m.exposed(x, y, z) && y > 0) m.remove(x, y, z);
                switch (rnd.nextInt(4)) {
                    case 0 -> x += rnd.nextBoolean() ? 1 : -1;
                    case 1 -> z += rnd.nextBoolean() ? 1 : -1;
                    default -> y -= 1;
                }
            }
        }
    }

    /** Moss by noise on exposed upward-facing cells and near the base; glowing cells stay clear. */
    static void overgrow(VoxelModel m, StatueOptions opt, SplittableRandom rnd) {
        int[] b = m.bounds();
        // The band covers cells within 6 skin pixels of the lowest cell.
        int baseBand = b[1] + 6 * opt.scale();
        List<long[]> moss = new ArrayList<>();
        m.forEach((k, c) -> {
            int x = VoxelModel.x(k), y = VoxelModel.y(k), z = VoxelModel.z(k);
            if (c.role() == VoxelModel.Role.GLOW || !m.exposed(x, y, z)) return;
            // XOR with a fixed constant gives moss a noise field separate from erosion's. The 4.0
            // divisor does not follow scale.
            double n = Noise.value3(opt.seed() ^ 0x5EEDL, x / 4.0, y / 4.0, z / 4.0);
            boolean top = !m.has(x, y + 1, z);
            if ((top && n > 0.42) || (y <= baseBand && n > 0.55))
                moss.add(new long[]{x, y, z});
        });
        // Moss is applied after the scan so the map does not change during forEach. It replaces
        // the role at the same position.
        moss.forEach(p -> m.put((int) p[0], (int) p[1], (int) p[2], new VoxelModel.Cell(VoxelModel.Role.MOSS, 0)));
    }

    /** Sets the figure on a plinth 2s high, with a trim course along the top edge. */
    static VoxelModel withPlinth(VoxelModel statue, int s) {
        // Example with s = 2: the footprint widens by 4 on each side, the edge ring is 2 wide, and
        // the trim fills y 2..3 of it.
        int[] b = statue.bounds();
        int margin = 2 * s, h = 2 * s;
        int x0 = b[0] - margin, x1 = b[3] + margin;
        int z0 = b[2] - margin, z1 = b[5] + margin;

        VoxelModel out = new VoxelModel();
        for (int x = x0; x <= x1; x++)
            for (int z = z0; z <= z1; z++)
                for (int y = 0; y < h; y++) {
                    boolean edge = x < x0 + s || x > x1 - s || z < z0 + s || z > z1 - s;
                    boolean trim = edge && y >= h - s;
                    out.put(x, y, z, trim ? new VoxelModel.Cell(VoxelModel.Role.PLINTH_TRIM, 0)
                            : new VoxelModel.Cell(VoxelModel.Role.PLINTH, 0));
                }
        // The statue shifts up by h, so its y = 0 rests on top of the plinth.
        statue.forEach((k, c) -> out.put(VoxelModel.x(k), VoxelModel.y(k) + h, VoxelModel.z(k), c));
        return out;
    }
}
