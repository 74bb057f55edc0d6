/*
 * Checks the coin system. CoinBag counts coins by id. Change finds exact payments and settles a
 * price against a purse and a till. Denominations orders and validates a coin set. MoneyFormat
 * renders and parses amounts. As the sums in these tests show, the default set values a ducat at
 * 100, a groat at 10 and a penny at 1.
 */
package de.pelderix.medici.logic.money;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.OptionalLong;
import org.junit.jupiter.api.Test;

class MoneyTest {
    static final Denominations COINS = Denominations.DEFAULT;
    static final String P = "medici:penny", G = "medici:groat", D = "medici:ducat";

    @Test
    void exactPaymentNeedsNoChange() {
        // 125 can be paid exactly as 100 + 20 + 5, so one groat stays in the purse and no change
        // is given.
        var s = Change.settle(CoinBag.of(Map.of(D, 1L, G, 3L, P, 5L)), CoinBag.EMPTY, 125, COINS).orElseThrow();
        assertEquals(CoinBag.of(Map.of(D, 1L, G, 2L, P, 5L)), s.paid());
        assertTrue(s.change().isEmpty());
    }

    @Test
    void aBiggerCoinIsChangedFromTheTill() {
        var till = CoinBag.of(Map.of(G, 8L, P, 5L));
        // Paying 15 with a ducat needs 85 back, which the till's 8 groats and 5 pence cover
        // exactly.
        var s = Change.settle(CoinBag.of(D, 1), till, 15, COINS).orElseThrow();
        assertEquals(CoinBag.of(D, 1), s.paid());
        assertEquals(85, s.change().value(COINS));
        // Without coins in the till no change can be made.
        assertTrue(Change.settle(CoinBag.of(D, 1), CoinBag.EMPTY, 15, COINS).isEmpty());
        // A purse worth less than the price pays nothing.
        assertTrue(Change.settle(CoinBag.of(P, 3), till, 4, COINS).isEmpty());
        // Two ducats and a groat for 101: a ducat and the groat go over, 9P come back.
        assertEquals(new Change.Settlement(CoinBag.of(Map.of(D, 1L, G, 1L)), CoinBag.of(P, 9)),
                Change.settle(CoinBag.of(Map.of(D, 2L, G, 1L)), CoinBag.of(P, 9), 101, COINS).orElseThrow());
    }

    @Test
    void exactAmountsAndGreedySplits() {
        // 150 cannot be made from ducats alone. fewest splits 237 largest coin first, into 2D 3G
        // 7P.
        assertTrue(Change.exact(CoinBag.of(D, 5), 150, COINS).isEmpty());
        assertEquals(CoinBag.of(Map.of(D, 2L, G, 3L, P, 7L)), Change.fewest(237, COINS));
    }

    @Test
    void formatsAndParsesCoinCounts() {
        // compact lists coins from largest to smallest, and zero prints as 0P. parse ignores case,
        // adds up repeated coins, reads a bare number as pence and refuses unknown text or coin
        // letters.
        assertEquals("3D 4G 7P", MoneyFormat.compact(347, COINS));
        assertEquals("0P", MoneyFormat.compact(0, COINS));
        assertEquals("1,234,567 p", MoneyFormat.total(1_234_567));
        assertEquals(OptionalLong.of(527), MoneyFormat.parse("5D 2g 7P", COINS));
        assertEquals(OptionalLong.of(200), MoneyFormat.parse("1D 1d", COINS));
        assertEquals(OptionalLong.of(42), MoneyFormat.parse("42", COINS));
        assertTrue(MoneyFormat.parse("5D x 2G", COINS).isEmpty());
        assertTrue(MoneyFormat.parse("3Q", COINS).isEmpty());
    }

    @Test
    void aCoinBagAddsTakesAndValuesCoins() {
        // The zero-count penny is dropped. The unknown coin adds nothing to value but counts in
        // size: 1 + 2 + 9 = 12 coins, worth 100 + 20 = 120.
        var bag = CoinBag.of(Map.of(D, 1L, G, 2L, P, 0L, "other:coin", 9L));
        assertEquals(129 - 9, bag.value(COINS), "unknown ids count as nothing");
        assertEquals(12, bag.size());
        // plus, minus and without return new bags, and later asserts still see the original bag.
        // without removes only what is present and ignores any excess, while minus throws when the
        // bag holds too few.
        assertEquals(CoinBag.of(Map.of(D, 1L, G, 5L, "other:coin", 9L)), bag.plus(G, 3));
        assertEquals(CoinBag.of(Map.of(G, 1L, "other:coin", 9L)), bag.minus(CoinBag.of(Map.of(D, 1L, G, 1L))));
        assertEquals(CoinBag.of(G, 2), bag.without(CoinBag.of(Map.of(D, 4L, P, 1L, "other:coin", 9L))));
        assertTrue(bag.contains(CoinBag.of(G, 2)));
        assertFalse(bag.contains(CoinBag.of(P, 1)));
        assertSame(CoinBag.EMPTY, CoinBag.of(G, 0));
        assertThrows(IllegalArgumentException.class, () -> bag.minus(CoinBag.of(G, 3)));
        assertThrows(IllegalArgumentException.class, () -> CoinBag.of(G, -1));
        // A ducat count of Long.MAX_VALUE / 10 times 100 overflows, and value throws instead of
        // wrapping around.
        assertThrows(ArithmeticException.class, () -> CoinBag.of(D, Long.MAX_VALUE / 10).value(COINS));
    }

    @Test
    void changeBacktracksAndFallsBackToTheWholePurse() {
        var odd = Denominations.of(List.of(new Denomination("a", 4, "A"), new Denomination("b", 3, "B"),
                new Denomination("c", 1, "C")));
        // Taking the 4-coin first leaves 2, and no coins make 2, so the search backtracks to two
        // 3-coins.
        assertEquals(CoinBag.of("b", 2), Change.exact(CoinBag.of(Map.of("a", 1L, "b", 2L)), 6, odd).orElseThrow());
        assertSame(CoinBag.EMPTY, Change.exact(CoinBag.EMPTY, 0, COINS).orElseThrow());
        // No exact 25 can be made from groats, so all three, worth 30, are paid and 5 pence come
        // back from the till.
        var s = Change.settle(CoinBag.of(G, 3), CoinBag.of(P, 5), 25, COINS).orElseThrow();
        assertEquals(new Change.Settlement(CoinBag.of(G, 3), CoinBag.of(P, 5)), s);
        // Tendering the groat moves 1 + 5 coins, while the ducat would need 95 back as 9 groats
        // and 5 pence, 15 coins in all.
        assertEquals(new Change.Settlement(CoinBag.of(G, 1), CoinBag.of(P, 5)), Change.settle(
                CoinBag.of(Map.of(D, 1L, G, 1L)), CoinBag.of(Map.of(G, 9L, P, 5L)), 5, COINS).orElseThrow(),
                "the tender moving the fewest coins wins");
        // The most that can be paid exactly without going over 103 is 1D 3P; a second ducat would
        // exceed it.
        assertEquals(CoinBag.of(Map.of(D, 1L, P, 3L)),
                Change.largestExactAtMost(CoinBag.of(Map.of(D, 2L, G, 0L, P, 5L)), 103, COINS));
        assertThrows(IllegalArgumentException.class, () -> Change.exact(CoinBag.EMPTY, -1, COINS));
        assertThrows(IllegalArgumentException.class, () -> Change.settle(CoinBag.EMPTY, CoinBag.EMPTY, -1, COINS));
    }

    @Test
    void coinSetsAreOrderedAndBadOnesRefused() {
        // Coins of equal value are ordered by id, so y comes before z; smallest is the lowest
        // value. An empty set, a repeated id, a zero value and a blank name are all refused.
        var tie = Denominations.of(List.of(new Denomination("z", 5, "Z"), new Denomination("y", 5, "Y"),
                new Denomination("x", 1, "X")));
        assertEquals(List.of("y", "z", "x"), tie.ordered().stream().map(Denomination::id).toList());
        assertEquals("x", tie.smallest().id());
        assertThrows(IllegalArgumentException.class, () -> Denominations.of(List.of()));
        assertThrows(IllegalArgumentException.class, () -> Denominations.of(List.of(
                new Denomination("a", 1, "A"), new Denomination("a", 2, "B"))));
        assertThrows(IllegalArgumentException.class, () -> new Denomination("a", 0, "A"));
        assertThrows(IllegalArgumentException.class, () -> new Denomination("a", 1, " "));
    }

    @Test
    void formattingCoversSignsAndParsingRefusesOverflowAndTrailingText() {
        // The minus sign goes in front of the whole amount. parse refuses blank input, numbers
        // past the long range, a ducat count whose value times 100 exceeds Long.MAX_VALUE,
        // trailing text and negative amounts.
        assertEquals("-3D 4G 7P", MoneyFormat.compact(-347, COINS));
        assertTrue(MoneyFormat.parse(" ", COINS).isEmpty());
        assertTrue(MoneyFormat.parse("99999999999999999999", COINS).isEmpty());
        assertTrue(MoneyFormat.parse("92233720368547759D", COINS).isEmpty());
        assertTrue(MoneyFormat.parse("5D 2G junk", COINS).isEmpty());
        assertTrue(MoneyFormat.parse("-5D", COINS).isEmpty());
    }
}
