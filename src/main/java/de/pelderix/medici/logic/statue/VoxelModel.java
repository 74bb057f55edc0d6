package de.pelderix.medici.logic.statue;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Sparse voxel grid with integer coordinates, y up, stored in a hash map keyed
 * by a packed long.
 */
public final class VoxelModel {

    /** What a cell is made of. */
    public enum Role {
        CORE,           // interior cell, not on the surface
        SHADE,          // base surface, brightness = shade index
        ORNAMENT,       // bright overlay detail
        GLOW,           // eyes
        MOSS,           // overgrowth
        PLINTH,         // pedestal masonry
        PLINTH_TRIM,    // pedestal rim course
        METAL,
        METAL_DARK,
        RUBBLE,
        MARK
    }

    /**
     * A cell: its role plus a shade index which only matters for
     * {@link Role#SHADE}. Shade 0 is the brightest base tone, higher values
     * are progressively darker.
     */
    public record Cell(Role role, int shade) {
        public static final Cell CORE = new Cell(Role.CORE, 0);
    }

    // coordinates offset by 2^20 so every realistic coordinate packs unsigned
    private static final int BITS = 21;
    /**
     * Each axis gets 21 bits, 63 in all, so keys stay non-negative. Coordinates -1048576..1048575
     * round-trip; others wrap and can collide.
     */
    private static final int OFFSET = 1 << (BITS - 1);
    private static final int MASK = (1 << BITS) - 1;

    /**
     * Insertion order keeps iteration repeatable, which seeded code that picks keys by index
     * relies on.
     */
    private final Map<Long, Cell> cells = new LinkedHashMap<>();

    /**
     * pack(0, 0, 0) stores 2^20 in each field, with x in the top field.
     */
    public static long pack(int x, int y, int z) {
        return ((long) (x + OFFSET) & MASK) << (2 * BITS)
                | ((long) (y + OFFSET) & MASK) << BITS
                | ((long) (z + OFFSET) & MASK);
    }

    public static int x(long p) {
        return (int) (p >>> (2 * BITS) & MASK) - OFFSET;
    }

    public static int y(long p) {
        return (int) (p >>> BITS & MASK) - OFFSET;
    }

    public static int z(long p) {
        return (int) (p & MASK) - OFFSET;
    }

    /**
     * Replaces any cell already at that position.
     */
    public void put(int x, int y, int z, Cell cell) {
        cells.put(pack(x, y, z), cell);
    }

    public Cell get(int x, int y, int z) {
        return cells.get(pack(x, y, z));
    }

    public boolean has(int x, int y, int z) {
        return cells.containsKey(pack(x, y, z));
    }

    public void remove(int x, int y, int z) {
        cells.remove(pack(x, y, z));
    }

    public int size() {
        return cells.size();
    }

    public Map<Long, Cell> cells() {
        // Read-only but live: later put and remove calls show through it.
        return Collections.unmodifiableMap(cells);
    }

    public void forEach(BiConsumer<Long, Cell> action) {
        cells.forEach(action);
    }

    /**
     * True when any of the six neighbours is empty; works for empty positions too.
     */
    public boolean exposed(int x, int y, int z) {
        return !has(x + 1, y, z) || !has(x - 1, y, z)
                || !has(x, y + 1, z) || !has(x, y - 1, z)
                || !has(x, y, z + 1) || !has(x, y, z - 1);
    }

    /** {@code minX, minY, minZ, maxX, maxY, maxZ}, or null when empty. */
    public int[] bounds() {
        // The max values are inclusive.
        if (cells.isEmpty()) return null;
        int[] b = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE,
                Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        for (long p : cells.keySet()) {
            int x = x(p), y = y(p), z = z(p);
            b[0] = Math.min(b[0], x);
            b[1] = Math.min(b[1], y);
            b[2] = Math.min(b[2], z);
            b[3] = Math.max(b[3], x);
            b[4] = Math.max(b[4], y);
            b[5] = Math.max(b[5], z);
        }
        return b;
    }
}
