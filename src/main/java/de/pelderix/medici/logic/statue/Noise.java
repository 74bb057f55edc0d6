package de.pelderix.medici.logic.statue;

/** Smooth value noise: the same seed and point always give the same value. */
public final class Noise {
    private Noise() {}

    /** Noise in [0, 1] at (x, y, z), blended smoothly between integer lattice points. */
    public static double value3(long seed, double x, double y, double z) {
        int x0 = (int) Math.floor(x), y0 = (int) Math.floor(y), z0 = (int) Math.floor(z);
        double fx = fade(x - x0), fy = fade(y - y0), fz = fade(z - z0);
        double v = 0;
        for (int c = 0; c < 8; c++) {
            int dx = c & 1, dy = (c >> 1) & 1, dz = (c >> 2) & 1;
            double w = (dx == 1 ? fx : 1 - fx) * (dy == 1 ? fy : 1 - fy) * (dz == 1 ? fz : 1 - fz);
            v += w * lattice(seed, x0 + dx, y0 + dy, z0 + dz);
        }
        return v;
    }

    static double fade(double t) {
        return t * t * (3 - 2 * t);
    }

    /** A value in [0, 1] for one lattice point, from a mixed hash of the seed and the point. */
    static double lattice(long seed, int x, int y, int z) {
        long h = seed ^ (x * 0x9E3779B97F4A7C15L) ^ (y * 0xC2B2AE3D27D4EB4FL) ^ (z * 0x165667B19E3779F9L);
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        h ^= h >>> 31;
        return (h >>> 11) * 0x1.0p-53;
    }
}
