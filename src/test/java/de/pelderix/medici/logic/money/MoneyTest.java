package de.pelderix.medici.logic.money;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.OptionalLong;
import org.junit.jupiter.api.Test;

class MoneyTest {
    static final Denominations COINS = Denominations.DEFAULT;
    static final String P = "medici:penny", G = "medici:groat", D = "medici:ducat";

    @Test
    void exactPaymentNeedsNoChange() {
        var s = Change.settle(CoinBag.of(Map.of(D, 1L, G, 3L, P, 5L)), CoinBag.EMPTY, 125, COINS).orElseThrow();
        assertEquals(CoinBag.of(Map.of(D, 1L, G, 2L, P, 5L)), s.paid());
        assertTrue(s.change().isEmpty());
    }

    @Test
    void aBiggerCoinIsChangedFromTheTill() {
        var till = CoinBag.of(Map.of(G, 8L, P, 5L));
        var s = Change.settle(CoinBag.of(D, 1), till, 15, COINS).orElseThrow();
        assertEquals(CoinBag.of(D, 1), s.paid());
        assertEquals(85, s.change().value(COINS));
        // Without coins in the till no change can be made.
        assertTrue(Change.settle(CoinBag.of(D, 1), CoinBag.EMPTY, 15, COINS).isEmpty());
        // A purse worth less than the price pays nothing.
        assertTrue(Change.settle(CoinBag.of(P, 3), till, 4, COINS).isEmpty());
    }

    @Test
    void exactAmountsAndGreedySplits() {
        assertTrue(Change.exact(CoinBag.of(D, 5), 150, COINS).isEmpty());
        assertEquals(CoinBag.of(Map.of(D, 2L, G, 3L, P, 7L)), Change.fewest(237, COINS));
    }

    @Test
    void formatsAndParsesCoinCounts() {
        assertEquals("3D 4G 7P", MoneyFormat.compact(347, COINS));
        assertEquals("0P", MoneyFormat.compact(0, COINS));
        assertEquals("1,234,567 p", MoneyFormat.total(1_234_567));
        assertEquals(OptionalLong.of(527), MoneyFormat.parse("5D 2g 7P", COINS));
        assertEquals(OptionalLong.of(200), MoneyFormat.parse("1D 1d", COINS));
        assertEquals(OptionalLong.of(42), MoneyFormat.parse("42", COINS));
        assertTrue(MoneyFormat.parse("5D x 2G", COINS).isEmpty());
        assertTrue(MoneyFormat.parse("3Q", COINS).isEmpty());
    }
}
