package de.pelderix.medici.logic.statue;

import java.util.Locale;

/**
 * Pixel glyphs for carving a name: each character maps to one of a fixed pool
 * of 3x5 glyphs, chosen by hashing the character.
 */
public final class Glyphs {
    private Glyphs() {}

    // 3 wide x 5 tall glyphs, '#' = carved groove
    static final String[][] GLYPHS = {
        {"#.#", ".#.", "#.#", ".#.", "#.#"},
        {"###", "..#", ".#.", "#..", "###"},
        {"#..", "##.", "#.#", "##.", "#.."},
        {".#.", "#.#", "###", "#.#", ".#."},
        {"###", "#.#", "#.#", "#.#", "###"},
        {"#.#", "#.#", "###", ".#.", ".#."},
        {".#.", ".#.", "###", ".#.", ".#."},
        {"##.", "#.#", "##.", "#.#", "##."},
        {"..#", ".##", "###", ".##", "..#"},
        {"###", "...", "###", "...", "###"},
        {"#..", "#..", "###", "..#", "..#"},
        {".##", "#..", ".#.", "..#", "##."},
        {"###", "#.#", "###", "#..", "#.."},
        {"#.#", "###", "#.#", "###", "#.#"},
        {".#.", "###", "#.#", "#.#", "#.#"},
        {"#..", ".#.", "..#", ".#.", "#.."}
    };

    /** The glyph indices a name spells (one per character). */
    public static int[] of(String name) {
        String s = name.toLowerCase(Locale.ROOT);
        int[] out = new int[s.length()];
        // Lowercasing makes case irrelevant. The character code times 7 plus 3, mod 16, picks the
        // glyph, so 'a' (97) gives 682 % 16 = 10. Since 7 is odd, any 16 consecutive codes hit all
        // 16 glyphs.
        for (int i = 0; i < s.length(); i++)
            out[i] = (s.charAt(i) * 7 + 3) % GLYPHS.length;
        return out;
    }

    /**
     * g must be 0..15, row 0..4 and col 0..2, or the lookup throws.
     */
    public static boolean carved(int g, int col, int row) {
        return GLYPHS[g][row].charAt(col) == '#';
    }
}
