/*
 * Checks the daily refill rules and the state that spends them. DecreeRules turns supply and
 * player count into a refill and splits it into house, street, merchant and fortune pools.
 * DecreeState opens each day only once, refills the pools, lets draws take from them, raises
 * supply on mints and draws and lowers it on burns, logs these newest first, and survives a
 * snapshot and restore.
 */
package de.pelderix.medici.logic.econ;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import org.junit.jupiter.api.Test;

class DecreeTest {
    static final DecreeRules RULES = DecreeRules.DEFAULT;

    @Test
    void theRefillFollowsTheShortfall() {
        // Against the one-player target of 20,000, each case here refills a tenth of the
        // shortfall, raised to at least 100: 5,000 short gives 500, 500 short gives 50, which is
        // raised to 100, and no shortfall gives 0.
        assertEquals(500, RULES.refill(15_000, 1));
        assertEquals(100, RULES.refill(19_500, 1), "lifted to the floor");
        assertEquals(0, RULES.refill(20_000, 1));
        assertEquals(40_000, RULES.target(0) * 2, "no players count as one");
    }

    @Test
    void aRefillSplitsIntoFourPoolsWithoutLoss() {
        // 549 + 199 + 152 + 99 = 999, so rounding loses nothing. Without the street pool, street
        // is 0 and the other pools still add up to 999.
        var s = RULES.split(999, true);
        assertEquals(new DecreeRules.Split(549, 199, 152, 99), s);
        var noStreet = RULES.split(999, false);
        assertEquals(0, noStreet.street());
        assertEquals(999, noStreet.total());
    }

    @Test
    void legacySharesAreMendedAndBadOnesRefused() {
        // The house share 0.65 is lowered to 0.55 so that with 0.20, 0.15 and 0.10 the shares add
        // up to 1. Four halves add up to 2 and are refused.
        assertEquals(0.55, DecreeRules.of(20_000, 2_000, 0.05, 0.65, 0.20, 0.15, 0.10).houseShare(), 1e-9);
        assertThrows(IllegalArgumentException.class,
                () -> DecreeRules.of(20_000, 2_000, 0.05, 0.5, 0.5, 0.5, 0.5));
    }

    @Test
    void aDayOpensOnceAndHousesDrawTheirShare() {
        DecreeState s = new DecreeState();
        // A second startDay for the same day returns false and changes nothing.
        assertTrue(s.startDay(1, 1, 2, RULES, true));
        assertFalse(s.startDay(1, 1, 2, RULES, true), "once per day");
        long share = s.houseShare();
        assertEquals(s.left(Pool.HOUSES) / 2, share);
        // drawAll refuses more than the share, draw gives out at most the share, and once the
        // share is used up a draw gets 0. Only the real draw and the burn reach the log, so it
        // holds 2 entries.
        assertFalse(s.drawAll(Pool.HOUSES, "a", share + 1, "test", 0), "all or nothing");
        assertEquals(share, s.draw(Pool.HOUSES, "a", share + 1, "test", 0), "capped at the share");
        assertEquals(0, s.draw(Pool.HOUSES, "a", 1, "test", 0));
        assertEquals(share, s.supply());
        s.burn("a", share, "test", 0);
        assertEquals(0, s.supply());
        assertEquals(2, s.log().size());
    }

    @Test
    void poolsAreRenewedEachDayAndCapDraws() {
        DecreeState s = new DecreeState();
        // From supply 0 the refill is 2,000: 1,300 to houses (street share included), 400 to
        // merchant and 300 to fortune.
        s.startDay(1, 0, 0, RULES, false);
        assertEquals(1300, s.left(Pool.HOUSES), "the street share goes to the houses");
        assertEquals(0, s.left(Pool.STREET));
        assertEquals(400, s.draw(Pool.MERCHANT, "a", 500, "test", 0));
        assertTrue(s.drawAll(Pool.FORTUNE, "a", 300, "test", 0));
        // A drawAll of 0 fails, and a negative draw gives 0.
        assertFalse(s.drawAll(Pool.FORTUNE, "a", 0, "test", 0));
        assertEquals(0, s.draw(Pool.FORTUNE, "a", -5, "test", 0));
        assertEquals(700, s.supply());
        s.burn("a", 200, "test", 0);
        // Supply is now 700 - 200 = 500, so day 2 refills 1,950: houses get 1,072 (55%, rounded
        // down), street gets 195, and with 2 houses each share is 536. The pools are replaced, not
        // added to.
        assertTrue(s.startDay(2, 1, 2, RULES, true));
        assertEquals(1072, s.left(Pool.HOUSES), "1,950 refilled; yesterday's leftovers are dropped");
        assertEquals(195, s.left(Pool.STREET));
        assertEquals(536, s.houseShare());
    }

    @Test
    void theLedgerRecordsMintsAndBurnsNewestFirstWithinItsSize() {
        DecreeState s = new DecreeState();
        // A zero-amount mint is not logged, since LedgerEntry refuses an amount of 0; supply ends
        // at 7 - 2 = 5.
        s.mintFree("a", 7, "gift", 3);
        s.burn("b", 2, "fee", 4);
        s.mintFree("a", 0, "none", 5);
        assertEquals(List.of(new LedgerEntry(4, false, "fee", "b", 2), new LedgerEntry(3, true, "gift", "a", 7)), s.log());
        assertEquals(5, s.supply());
        // LOG_SIZE further mints push out all three earlier entries, and amount 1 becomes the
        // oldest.
        for (int i = 1; i <= DecreeState.LOG_SIZE; i++) s.mintFree("a", i, "x", i);
        assertEquals(DecreeState.LOG_SIZE, s.log().size());
        assertEquals(DecreeState.LOG_SIZE, s.log().getFirst().amount());
        assertEquals(1, s.log().getLast().amount(), "the oldest entries fall off");
        assertThrows(IllegalArgumentException.class, () -> new LedgerEntry(0, true, "x", "a", 0));
    }

    @Test
    void aRestoredStateCarriesOnWithoutRefillingAndARestartRefillsAgain() {
        DecreeState s = new DecreeState();
        s.startDay(1, 1, 1, RULES, false);
        // Houses held 1,300 with no street pool, so after drawing 1,000 there are 300 left, and
        // supply is now 1,000.
        s.draw(Pool.HOUSES, "a", 1000, "test", 0);
        DecreeState r = DecreeState.restore(s.snapshot());
        assertEquals(s.snapshot(), r.snapshot());
        // The restored state already has day 1 open, so startDay refuses it. restartDay refills
        // anyway: 19,000 short gives 1,900, of which houses get 1,045 plus the street's 190, which
        // makes 1,235, and usage starts again from zero.
        assertFalse(r.startDay(1, 1, 1, RULES, false));
        assertEquals(300, r.houseLeft("a"));
        r.restartDay(1, 1, 1, RULES, false);
        assertEquals(1235, r.houseLeft("a"), "refilled from supply 1,000, usage reset");
        assertEquals(1000, r.supply());
    }
}
