package de.pelderix.medici.logic.econ;

/**
 * Decree constants — pure, immutable, testable.
 *
 * The daily refill grows with the money supply's shortfall against the
 * target, never below a floor fraction, and is split by share across the
 * four pools.
 */
public record DecreeRules(
        /** Per active player: the money-supply target. */
        long targetPerPlayer,
        /** Per active player: the full daily refill, scaled by the shortfall. */
        long refillPerPlayer,
        /** Minimum refill fraction while below target: 0..1. */
        double floor,
        /** Pool shares — must sum to 1. */
        double houseShare, double merchantShare,
        double fortuneShare, double streetShare) {

    /** Design defaults. */
    public static final DecreeRules DEFAULT = new DecreeRules(20_000, 2_000, 0.05, 0.55, 0.20, 0.15, 0.10);

    public DecreeRules {
        if (targetPerPlayer <= 0 || refillPerPlayer < 0)
            throw new IllegalArgumentException("target must be > 0, refill ≥ 0");
        if (floor < 0 || floor > 1) throw new IllegalArgumentException("floor must be 0..1");
        double sum = houseShare + merchantShare + fortuneShare + streetShare;
        // Shares may carry float noise, so the sum only has to be within 1e-6 of 1.
        if (houseShare < 0 || merchantShare < 0 || fortuneShare < 0 || streetShare < 0
                || Math.abs(sum - 1.0) > 1e-6)
            throw new IllegalArgumentException("shares must be ≥ 0 and add up to 1, got " + sum);
    }

    /**
     * Lenient factory for data (configs, old saves): legacy share sets where
     * houses, merchant and fortune alone add up to 1 get the street share
     * taken out of the house share.  Anything else is validated as given.
     */
    public static DecreeRules of(long targetPerPlayer, long refillPerPlayer, double floor,
                                 double houseShare, double merchantShare,
                                 double fortuneShare, double streetShare) {
        double sum4 = houseShare + merchantShare + fortuneShare + streetShare;
        double sum3 = houseShare + merchantShare + fortuneShare;
        // Legacy set: 0.65/0.20/0.15 plus street 0.10 sums to 1.10 while the first three sum to 1,
        // so houses become 0.55.
        if (Math.abs(sum4 - 1.0) > 1e-6 && Math.abs(sum3 - 1.0) <= 1e-6 && houseShare >= streetShare)
            houseShare = round(houseShare - streetShare); // legacy: houses paid from the street pool
        return new DecreeRules(targetPerPlayer, refillPerPlayer, floor,
                houseShare, merchantShare, fortuneShare, streetShare);
    }

    /** The target for this many active players: per player × active players (at least one). */
    public long target(int activePlayers) {
        // Throws ArithmeticException on overflow; zero or negative player counts count as one.
        return Math.multiplyExact(targetPerPlayer, Math.max(1, activePlayers));
    }

    /**
     * The day's refill: refillPerPlayer·active scaled by the relative
     * shortfall against the target, never below the floor fraction; zero at
     * or above target.
     */
    public long refill(long supply, int activePlayers) {
        int n = Math.max(1, activePlayers);
        // With defaults and one player, supply 15,000 of 20,000 gives deficit 0.25 and refill 500.
        // Supply 19,500 gives 0.025, which is lifted to the 0.05 floor for a refill of 100. A
        // negative supply pushes the deficit above 1.
        double deficit = 1.0 - supply / (double) target(n);
        if (deficit <= 0) return 0; // at or above target: no top-up
        return (long) Math.floor(refillPerPlayer * (double) n * Math.max(floor, deficit));
    }

    /** Where a refill sum lands: player houses, merchant, fortune, street. */
    public record Split(long houses, long merchant, long fortune, long street) {
        public long total() { return houses + merchant + fortune + street; }
    }

    /**
     * Split a refill across the four pools.  With {@code streetActive} the
     * street pool takes its share; otherwise that share goes to the houses.
     * Fortune takes whatever rounding leaves over.
     */
    public Split split(long refill, boolean streetActive) {
        // Without a street pool its share moves to the houses, rounded to nine decimals before
        // flooring.
        double hs = streetActive ? houseShare : round(houseShare + streetShare);
        long h  = (long) Math.floor(refill * hs);
        long m  = (long) Math.floor(refill * merchantShare);
        long s  = streetActive ? (long) Math.floor(refill * streetShare) : 0;
        // With defaults, 999 splits 549/199/99 and fortune takes 152, three above its own floor of
        // 149; total() always equals refill.
        long f  = refill - h - m - s; // remainder goes to the fortune pool
        return new Split(h, m, f, s);
    }

    /** Shares from data can carry float noise; nine decimals cleans that. */
    private static double round(double share) {
        return Math.round(share * 1e9) / 1e9;
    }
}
