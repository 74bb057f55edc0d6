package de.pelderix.medici.logic.econ;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DecreeTest {
    static final DecreeRules RULES = DecreeRules.DEFAULT;

    @Test
    void theRefillFollowsTheShortfall() {
        assertEquals(500, RULES.refill(15_000, 1));
        assertEquals(100, RULES.refill(19_500, 1), "lifted to the floor");
        assertEquals(0, RULES.refill(20_000, 1));
        assertEquals(40_000, RULES.target(0) * 2, "no players count as one");
    }

    @Test
    void aRefillSplitsIntoFourPoolsWithoutLoss() {
        var s = RULES.split(999, true);
        assertEquals(new DecreeRules.Split(549, 199, 152, 99), s);
        var noStreet = RULES.split(999, false);
        assertEquals(0, noStreet.street());
        assertEquals(999, noStreet.total());
    }

    @Test
    void legacySharesAreMendedAndBadOnesRefused() {
        assertEquals(0.55, DecreeRules.of(20_000, 2_000, 0.05, 0.65, 0.20, 0.15, 0.10).houseShare(), 1e-9);
        assertThrows(IllegalArgumentException.class,
                () -> DecreeRules.of(20_000, 2_000, 0.05, 0.5, 0.5, 0.5, 0.5));
    }

    @Test
    void aDayOpensOnceAndHousesDrawTheirShare() {
        DecreeState s = new DecreeState();
        assertTrue(s.startDay(1, 1, 2, RULES, true));
        assertFalse(s.startDay(1, 1, 2, RULES, true), "once per day");
        long share = s.houseShare();
        assertEquals(s.left(Pool.HOUSES) / 2, share);
        assertFalse(s.drawAll(Pool.HOUSES, "a", share + 1, "test", 0), "all or nothing");
        assertEquals(share, s.draw(Pool.HOUSES, "a", share + 1, "test", 0), "capped at the share");
        assertEquals(0, s.draw(Pool.HOUSES, "a", 1, "test", 0));
        assertEquals(share, s.supply());
        s.burn("a", share, "test", 0);
        assertEquals(0, s.supply());
        assertEquals(2, s.log().size());
    }
}
