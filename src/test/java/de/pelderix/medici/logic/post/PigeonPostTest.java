/*
 * Checks the pigeon post rules: what a bird does on arrival, decided by its leg and two flags; how
 * many ticks a flight takes for a displacement; and how dovecote names are cleaned and made
 * unique.
 */
package de.pelderix.medici.logic.post;

import static de.pelderix.medici.logic.post.PigeonPost.Arrival.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.medici.logic.post.PigeonPost.Leg;
import java.util.List;
import org.junit.jupiter.api.Test;

class PigeonPostTest {
    @Test
    void aFlightEndsByLegDovecoteAndRoom() {
        // Outbound, the bird delivers only when both flags are true and turns back otherwise.
        // Homebound, the first flag alone means it roosts, and the second alone means it lands
        // without a home.
        assertEquals(DELIVER, PigeonPost.arrive(Leg.OUT, true, true));
        assertEquals(TURN_BACK, PigeonPost.arrive(Leg.OUT, true, false));
        assertEquals(TURN_BACK, PigeonPost.arrive(Leg.OUT, false, true));
        assertEquals(ROOST, PigeonPost.arrive(Leg.HOME, true, false));
        assertEquals(LAND_HOMELESS, PigeonPost.arrive(Leg.HOME, false, true));
    }

    @Test
    void longerLegsTakeLonger() {
        // A flight takes distance divided by 0.7 ticks, rounded up, and at least 1: 7 blocks gives
        // 10. The signs of the offsets do not change the result.
        assertEquals(1, PigeonPost.flightTicks(0, 0, 0));
        assertEquals(10, PigeonPost.flightTicks(7, 0, 0));
        assertEquals(8, PigeonPost.flightTicks(3, 4, 0), "5 blocks at 0.7 a tick, rounded up");
        assertTrue(PigeonPost.flightTicks(100, 0, 0) > PigeonPost.flightTicks(4, 0, 4));
        assertEquals(PigeonPost.flightTicks(-30, 5, 0), PigeonPost.flightTicks(30, -5, 0));
    }

    @Test
    void dovecoteNamesAreMadeUnique() {
        // Clashes are found regardless of case, and the next free number is added. Input is
        // trimmed, null becomes Dovecote, and blank input still gives a name.
        assertEquals("Rialto", PigeonPost.uniqueName("Rialto", List.of("Lido")));
        assertEquals("Rialto 2", PigeonPost.uniqueName("Rialto", List.of("rialto")));
        assertEquals("Rialto 3", PigeonPost.uniqueName(" Rialto ", List.of("Rialto", "RIALTO 2")));
        assertEquals("Dovecote", PigeonPost.uniqueName(null, List.of()));
        assertEquals("*", PigeonPost.uniqueName("*", List.of()));
        assertTrue(PigeonPost.uniqueName("  ", List.of()).length() > 0);
        String longName = "x".repeat(80);
        // Names are cut to 64 characters, and the base is shortened so that a number suffix still
        // fits within 64.
        assertEquals(64, PigeonPost.uniqueName(longName, List.of()).length());
        assertEquals(64, PigeonPost.uniqueName(longName, List.of("x".repeat(64))).length());
    }
}
