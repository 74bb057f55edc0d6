/*
 * Checks id matching against exact names or a trailing '*' prefix, the mapping of a roll into an
 * inclusive integer range, and how much of an amount still fits under a cap.
 */
package de.pelderix.medici.logic.found;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class PatternsTest {
    @Test
    void idsMatchExactlyOrByTrailingWildcard() {
        assertTrue(Patterns.matches("medici:ducat", List.of("minecraft:stone", "medici:*")));
        assertTrue(Patterns.matches("medici:ducat", List.of("medici:ducat")));
        assertTrue(Patterns.matches("anything", List.of("*")));
        // A bare prefix without '*' does not match, and neither does '*' at the start of a
        // pattern; an empty pattern list matches nothing.
        assertFalse(Patterns.matches("medici:ducat", List.of("medici:duc", "*:ducat")));
        assertFalse(Patterns.matches("medici:ducat", List.of()));
    }

    @Test
    void rollsSpreadOverTheRangeAndCapsLeaveTheRest() {
        // The range includes both ends: roll 0.0 gives 3 and 0.99 gives 5.
        assertEquals(3, Patterns.between(3, 5, 0.0));
        assertEquals(5, Patterns.between(3, 5, 0.99));
        assertEquals(7, Patterns.between(7, 2, 0.5), "an empty range gives its minimum");
        // The result is the first argument limited to the room the second leaves under the third,
        // never below 0: 10 - 8 leaves 2.
        assertEquals(2, Patterns.underCap(5, 8, 10));
        assertEquals(5, Patterns.underCap(5, 0, 10));
        assertEquals(0, Patterns.underCap(5, 12, 10));
    }
}
