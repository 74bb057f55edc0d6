package de.pelderix.medici.logic.money;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * A count of coins by denomination id: a purse, a till, a shop's change. Only positive counts are
 * stored, so equality is by content.
 */
public final class CoinBag {
    /**
     * of() returns this shared instance whenever no positive count remains.
     */
    public static final CoinBag EMPTY = new CoinBag(Map.of());

    private final Map<String, Long> counts;

    private CoinBag(Map<String, Long> counts) {
        this.counts = counts;
    }

    /** Builds a bag, dropping zero counts; negative counts throw. */
    public static CoinBag of(Map<String, Long> counts) {
        // A TreeMap keeps ids sorted, so counts(), toString and iteration come out in a fixed
        // order.
        var m = new TreeMap<String, Long>();
        counts.forEach((id, n) -> {
            if (n < 0) throw new IllegalArgumentException("negative count for " + id);
            // Zero counts are dropped so that equal contents always give equal maps.
            if (n > 0) m.put(id, n);
        });
        return m.isEmpty() ? EMPTY : new CoinBag(Collections.unmodifiableMap(m));
    }

    public static CoinBag of(String id, long count) {
        return of(Map.of(id, count));
    }

    public long count(String id) {
        return counts.getOrDefault(id, 0L);
    }

    /** Unmodifiable, sorted by coin id. */
    public Map<String, Long> counts() {
        return counts;
    }

    public boolean isEmpty() {
        return counts.isEmpty();
    }

    /** What the coins are worth, against a registry; ids unknown to it count as nothing. */
    public long value(Denominations coins) {
        long total = 0;
        for (var e : counts.entrySet()) {
            var d = coins.get(e.getKey());
            // Exact arithmetic throws ArithmeticException on overflow instead of wrapping.
            if (d.isPresent()) total = Math.addExact(total, Math.multiplyExact(d.get().value(), e.getValue()));
        }
        return total;
    }

    public long size() {
        long n = 0;
        for (long c : counts.values()) n = Math.addExact(n, c);
        return n;
    }

    public CoinBag plus(CoinBag other) {
        var m = new TreeMap<>(counts);
        // Throws ArithmeticException if a merged count overflows.
        other.counts.forEach((id, n) -> m.merge(id, n, Math::addExact));
        return of(m);
    }

    public CoinBag plus(String id, long n) {
        return plus(of(id, n));
    }

    /** @throws IllegalArgumentException if the bag does not hold that much */
    public CoinBag minus(CoinBag other) {
        // This check runs first so the merge below never produces a negative count.
        if (!contains(other)) throw new IllegalArgumentException("bag doesn't hold " + other);
        var m = new TreeMap<>(counts);
        other.counts.forEach((id, n) -> m.merge(id, -n, Long::sum));
        return of(m);
    }

    /** Saturating subtraction: counts that would go below zero are dropped. */
    public CoinBag without(CoinBag other) {
        var m = new TreeMap<String, Long>();
        counts.forEach((id, n) -> {
            // Ids held only by other are ignored.
            long left = n - other.count(id);
            if (left > 0) m.put(id, left);
        });
        return of(m);
    }

    public boolean contains(CoinBag other) {
        for (var e : other.counts.entrySet()) if (count(e.getKey()) < e.getValue()) return false;
        return true;
    }

    @Override
    public boolean equals(Object o) {
        // Plain map equality is enough because zero counts are never stored.
        return o instanceof CoinBag b && b.counts.equals(counts);
    }

    @Override
    public int hashCode() {
        return counts.hashCode();
    }

    @Override
    public String toString() {
        return "CoinBag" + counts;
    }
}
