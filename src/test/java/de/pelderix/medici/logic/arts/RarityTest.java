/*
 * Checks that Rarity.parse ignores case and surrounding spaces and returns COMMON for unknown
 * names, and that each rarer level has a higher ordinal and a smaller but still positive weight.
 */
package de.pelderix.medici.logic.arts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RarityTest {
    @Test
    void rarityIsReadLenientlyAndWeighsLessWhenRarer() {
        assertEquals(Rarity.RARE, Rarity.parse("rare"));
        assertEquals(Rarity.UNCOMMON, Rarity.parse(" Uncommon"));
        assertEquals(Rarity.COMMON, Rarity.parse("legendary"));
        assertEquals(0, Rarity.COMMON.ordinal());
        assertEquals(2, Rarity.RARE.ordinal());
        assertTrue(Rarity.COMMON.weight() > Rarity.UNCOMMON.weight());
        assertTrue(Rarity.UNCOMMON.weight() > Rarity.RARE.weight() && Rarity.RARE.weight() > 0);
    }
}
