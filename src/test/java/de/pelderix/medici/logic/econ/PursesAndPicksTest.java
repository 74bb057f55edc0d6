/*
 * Checks StreetPurse's cap, surplus and draw arithmetic, and WishPicks' weighted choice without
 * repeats, using fixed roll suppliers so that each pick is known in advance.
 */
package de.pelderix.medici.logic.econ;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import org.junit.jupiter.api.Test;

class PursesAndPicksTest {
    @Test
    void aStreetPurseCapsAtThreeDaysOfThePool() {
        // The cap is three times the pool, at least 1,000: 500 gives 1,500. Surplus is the amount
        // over the cap, never below 0. Tripling Long.MAX_VALUE throws instead of wrapping around.
        assertEquals(1_500, StreetPurse.cap(500));
        assertEquals(100, StreetPurse.surplus(1_600, 500));
        assertEquals(1_000, StreetPurse.cap(200), "lifted to the floor");
        assertEquals(1_000, StreetPurse.cap(-5));
        assertEquals(0, StreetPurse.surplus(-50, 500));
        assertThrows(ArithmeticException.class, () -> StreetPurse.cap(Long.MAX_VALUE));
    }

    @Test
    void aPayoutTakesThePurseFirstThenTheStreet() {
        // A draw takes from the purse first, then the street, up to the amount asked: 30 + 50
        // toward 100 gives 80. A negative purse or street counts as empty.
        assertEquals(new StreetPurse.Draw(30, 50), StreetPurse.draw(30, 50, 100));
        assertEquals(80, StreetPurse.draw(30, 50, 100).total());
        assertEquals(new StreetPurse.Draw(100, 0), StreetPurse.draw(500, 50, 100));
        assertEquals(new StreetPurse.Draw(0, 20), StreetPurse.draw(-10, 50, 20));
        assertEquals(new StreetPurse.Draw(0, 0), StreetPurse.draw(30, -5, 0));
    }

    @Test
    void wishesArePickedByWeightWithoutRepeats() {
        double[] w = {WishPicks.WISHED, WishPicks.PLAIN};
        // The roll is taken as a fraction of the total weight, and the entry whose range contains
        // it is picked.
        assertEquals(List.of(0), WishPicks.pick(w, 1, () -> 0.5));
        assertEquals(List.of(1), WishPicks.pick(w, 1, () -> 0.8), "a roll at 4 of 5 falls past the wished entry");
        // Asking for 5 returns only the two entries with positive weight; zero and negative
        // weights are never picked.
        assertEquals(List.of(0, 1), WishPicks.pick(new double[] {4, 1, 0, -2}, 5, () -> 0.0));
        assertArrayEquals(new double[] {4, 1}, w, "weights are not changed");
        // A roll of 1.0 reaches past every range and lands on index 1, the last positive entry,
        // not on the zero-weight index 2.
        assertEquals(List.of(1), WishPicks.pick(new double[] {1, 1, 0}, 1, () -> 1.0),
                "a roll past every weight still lands on the last positive entry");
    }
}
