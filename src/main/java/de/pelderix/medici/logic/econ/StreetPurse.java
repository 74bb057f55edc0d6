package de.pelderix.medici.logic.econ;

/**
 * The street purse: how much a street balance may hold before the rest
 * counts as surplus, and how a payout is split between the purse and the
 * street pool.
 */
public final class StreetPurse {

    /** The purse caps at this many days of the street pool, and never below a floor. */
    public static final long POOL_DAYS = 3;
    public static final long MIN_CAP = 1_000;

    private StreetPurse() {}

    /** The cap: {@link #POOL_DAYS} days of the street pool, at least {@link #MIN_CAP}. */
    public static long cap(long streetPool) {
        // A negative pool counts as 0. Pool 200 gives 600, lifted to 1,000; pool 500 gives 1,500.
        // Throws on overflow.
        return Math.max(MIN_CAP, Math.multiplyExact(POOL_DAYS, Math.max(0, streetPool)));
    }

    /** The part of a balance over the cap; zero below it. */
    public static long surplus(long balance, long streetPool) {
        return Math.max(0, balance - cap(streetPool));
    }

    /** What a payout yields: own purse first, then the street pool. */
    public record Draw(long fromPurse, long fromStreet) {
        public long total() { return fromPurse + fromStreet; }
    }

    /**
     * How a {@code want} is paid out: the own purse first, and only the
     * shortfall from the street pool, each limited by what is available.
     */
    public static Draw draw(long balance, long streetLeft, long want) {
        if (want <= 0) return new Draw(0, 0);
        long own = Math.min(Math.max(0, balance), want);
        // Negative balances or pools pay nothing: balance 30, street 50, want 100 yields 30 + 50,
        // so total() may fall short of want.
        long street = Math.min(Math.max(0, streetLeft), want - own);
        return new Draw(own, street);
    }
}
