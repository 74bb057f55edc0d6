package de.pelderix.medici.logic.found;

import java.util.List;

/** Small helpers for id pattern matching and numeric ranges. */
public final class Patterns {
    private Patterns() {}

    /** Matches an item id against patterns where a trailing {@code *} is a prefix wildcard. */
    public static boolean matches(String id, List<String> patterns) {
        for (String p : patterns) {
            // A bare "*" has an empty prefix and matches every id; an empty pattern list matches
            // nothing.
            boolean hit = p.endsWith("*")
                    ? id.startsWith(p.substring(0, p.length() - 1))
                    : id.equals(p);
            if (hit) return true;
        }
        return false;
    }

    /** A uniform number in {@code [min, max]} from a roll in {@code [0, 1)}. */
    public static long between(long min, long max, double roll) {
        if (max <= min) return min;
        long span = max - min + 1;
        // The roll is below 1, so the offset stays within 0..span-1. For example, min 3, max 5 and
        // roll 0.99 give span 3, offset 2 and result 5.
        long offset = (long) Math.floor(roll * span);
        return min + offset;
    }

    /** {@code wanted} clamped to what still fits under the cap {@code taken} already uses. */
    public static long underCap(long wanted, long taken, long cap) {
        // This is zero, never negative, once taken is at or over the cap. For example, wanted 5,
        // taken 8 and cap 10 give 2.
        return Math.max(0, Math.min(wanted, cap - taken));
    }
}
