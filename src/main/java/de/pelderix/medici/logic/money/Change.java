package de.pelderix.medici.logic.money;

import java.util.List;
import java.util.Optional;

/**
 * Turns numeric prices and carried purses into coin decisions, deterministically.
 *
 * <p>Every choice is a fixed rule (largest coins first), and where several answers exist they are
 * resolved by enumeration order, never by a random source.
 */
public final class Change {
    /** Step limit for the exact-amount search. */
    static final int BUDGET = 20_000;

    private Change() {}

    /**
     * What a purchase looks like once it is paid for.
     *
     * @param paid  the coins the buyer hands over (always covers the price)
     * @param change the coins the shopkeeper hands back (empty when the tender is exact)
     */
    public record Settlement(CoinBag paid, CoinBag change) {}

    // ---- exact quantities ----------------------------------------------------------------

    /**
     * A bag worth exactly {@code amount}, using only coins from {@code bag}, or empty if none exists.
     *
     * <p>Not every bag covers every amount: holding only ducats, 150 p cannot be paid exactly. The
     * search is capped by {@link #BUDGET} steps; running out of steps also yields empty.
     */
    public static Optional<CoinBag> exact(CoinBag bag, long amount, Denominations coins) {
        if (amount < 0) throw new IllegalArgumentException("negative amount");
        if (amount == 0) return Optional.of(CoinBag.EMPTY);
        var ds = coins.ordered();
        long[] have = new long[ds.size()];
        // The sums saturate so a very large bag caps at Long.MAX_VALUE instead of wrapping
        // negative and failing the check below.
        long[] suffix = new long[ds.size() + 1]; // suffix[i] = value of ds[i..] on hand
        for (int i = ds.size() - 1; i >= 0; i--) {
            have[i] = bag.count(ds.get(i).id());
            suffix[i] = saturatingAdd(suffix[i + 1],
                    saturatingMul(have[i], ds.get(i).value()));
        }
        // Exits early when all coins on hand together fall short of the amount.
        if (suffix[0] < amount) return Optional.empty();
        long[] take = new long[ds.size()];
        // A one-element array lets every recursive call draw on the same step counter.
        int[] budget = {BUDGET};
        if (!search(ds, have, suffix, take, 0, amount, budget)) return Optional.empty();
        CoinBag out = CoinBag.EMPTY;
        for (int i = 0; i < ds.size(); i++) {
            if (take[i] > 0) out = out.plus(ds.get(i).id(), take[i]);
        }
        return Optional.of(out);
    }

    private static boolean search(List<Denomination> ds, long[] have, long[] suffix,
            long[] take, int i, long rest, int[] budget) {
        if (rest == 0) return true;
        // Prunes branches where the remaining coins cannot cover the rest. Every call that gets
        // this far spends one step.
        if (i == ds.size() || suffix[i] < rest || --budget[0] < 0) return false;
        long v = ds.get(i).value();
        long max = Math.min(have[i], rest / v);
        // Largest count first, trying only a few counts below the maximum to bound the search.
        for (long n = max; n >= 0 && n >= max - ds.size() - 2; n--) {
            take[i] = n;
            if (search(ds, have, suffix, take, i + 1, rest - n * v, budget)) return true;
        }
        // Resets so a later successful path never carries a count from this failed branch into the
        // result.
        take[i] = 0;
        return false;
    }

    // ---- purchases -----------------------------------------------------------------------

    /**
     * Pays {@code price} from {@code buyer}, with the change the shopkeeper gives back from
     * {@code till}.
     *
     * <ol>
     *   <li>If the buyer can produce exactly the price, no change is given.
     *   <li>Otherwise, for each coin the buyer holds, the buyer pays the largest coins worth less
     *       than the price (none when that coin alone covers it), plus that one coin on top; the
     *       tender is only used when the
     *       till (including the payment) can make the change exactly. Of these, the one moving the
     *       fewest coins (paid plus change) wins.
     *   <li>If none works, the whole purse is handed over, provided the till can make the change.
     * </ol>
     *
     * @return the settlement, or empty when the purse is short or no exact change can be made
     */
    public static Optional<Settlement> settle(CoinBag buyer, CoinBag till, long price,
            Denominations coins) {
        if (price < 0) throw new IllegalArgumentException("negative price");
        // The exact check below throws ArithmeticException if the purse's value overflows.
        if (buyer.value(coins) < price) return Optional.empty();
        Optional<CoinBag> exact = exact(buyer, price, coins);
        if (exact.isPresent()) return Optional.of(new Settlement(exact.get(), CoinBag.EMPTY));

        Settlement best = null;
        long bestMoved = Long.MAX_VALUE;
        List<Denomination> ds = coins.ordered();
        for (Denomination extra : ds) {
            if (buyer.count(extra.id()) == 0) continue;
            // The extra coin is removed here so that it is counted exactly once in the tender.
            CoinBag rest = buyer.minus(CoinBag.of(extra.id(), 1));
            // Clamped to zero when the extra coin alone covers the price.
            long below = extra.value() >= price ? 0 : price - 1;
            CoinBag base = largestExactAtMost(rest, below, coins);
            CoinBag paid = base.plus(extra.id(), 1);
            long over = paid.value(coins) - price; // < value(extra)
            if (over < 0) continue; // tender falls short of the price
            // The shopkeeper may hand back coins just received. For example, a lone ducat for
            // price 15 needs 85 back from the till, including that ducat.
            Optional<CoinBag> change = exact(till.plus(paid), over, coins);
            if (change.isEmpty()) continue;
            long moved = paid.size() + change.get().size();
            // A strict comparison keeps the earliest (most valuable) extra coin on ties, so the
            // choice is deterministic.
            if (moved < bestMoved) {
                bestMoved = moved;
                best = new Settlement(paid, change.get());
            }
        }
        if (best == null) {
            // No single extra coin works: hand over the whole purse if the till can make the change.
            long over = buyer.value(coins) - price;
            Optional<CoinBag> change = exact(till.plus(buyer), over, coins);
            if (change.isPresent()) best = new Settlement(buyer, change.get());
        }
        return Optional.ofNullable(best);
    }

    /** Greedily takes the largest coins from {@code bag} without exceeding {@code limit}. */
    public static CoinBag largestExactAtMost(CoinBag bag, long limit, Denominations coins) {
        CoinBag out = CoinBag.EMPTY;
        long rest = limit;
        // No backtracking is done, so the total may end below the limit when values don't divide
        // each other.
        for (Denomination d : coins.ordered()) {
            long n = Math.min(bag.count(d.id()), rest / d.value());
            if (n > 0) {
                out = out.plus(d.id(), n);
                rest -= n * d.value();
            }
        }
        return out;
    }

    /** Greedy split of {@code amount} into coins, largest first; a remainder below the smallest coin is dropped. */
    public static CoinBag fewest(long amount, Denominations coins) {
        CoinBag out = CoinBag.EMPTY;
        long rest = amount;
        for (Denomination d : coins.ordered()) {
            // For example, 237 with the default set gives 2 ducats, 3 groats and 7 pennies.
            long n = rest / d.value();
            if (n > 0) {
                out = out.plus(d.id(), n);
                rest -= n * d.value();
            }
        }
        return out;
    }

    static long saturatingAdd(long a, long b) {
        long r = a + b;
        // Overflow is detected when the result's sign differs from the signs of both operands.
        return ((a ^ r) & (b ^ r)) < 0 ? Long.MAX_VALUE : r;
    }

    static long saturatingMul(long a, long b) {
        long hi = Math.multiplyHigh(a, b);
        long lo = a * b;
        // A nonzero high word, or a negative low word, means the product does not fit in a
        // non-negative long.
        return hi != 0 || lo < 0 ? Long.MAX_VALUE : lo;
    }
}
