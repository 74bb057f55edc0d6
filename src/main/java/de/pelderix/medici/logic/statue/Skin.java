package de.pelderix.medici.logic.statue;

/**
 * A player skin as ARGB pixels, row by row. A legacy skin is the old 64x32
 * layout, without the lower half of overlays and left limbs.
 */
public record Skin(int width, int height, int[] argb, boolean slim) {

    public boolean legacy() {
        return height * 2 == width;
    }

    /** The pixel at (x, y), or 0 (clear) outside the image. */
    public int pixel(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) return 0;
        return argb[y * width + x];
    }

    /** Whether the pixel is at least half opaque. */
    public boolean opaque(int x, int y) {
        return (pixel(x, y) >>> 24) >= 128;
    }

    /** Perceived brightness of a colour in 0..255, ignoring alpha. */
    public static int luminance(int argb) {
        int r = (argb >> 16) & 0xFF, g = (argb >> 8) & 0xFF, b = argb & 0xFF;
        return (r * 299 + g * 587 + b * 114) / 1000;
    }
}
