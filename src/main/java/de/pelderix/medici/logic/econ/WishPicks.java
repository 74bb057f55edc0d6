package de.pelderix.medici.logic.econ;

import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleSupplier;

/**
 * Weighted picks without repetition.  Pure so the odds can be unit-tested
 * with a deterministic random source.
 */
public final class WishPicks {

    /** A wished entry is four times as likely as a plain one. */
    public static final double WISHED = 4.0;
    public static final double PLAIN = 1.0;

    private WishPicks() {}

    /**
     * Draw up to {@code n} distinct indices by weight; entries with weight
     * ≤ 0 are never picked.  {@code weights} is copied, not changed; the
     * returned indices arrive in draw order, deterministic under a
     * deterministic {@code random}.
     */
    public static List<Integer> pick(double[] weights, int n, DoubleSupplier random) {
        double[] w = weights.clone();
        List<Integer> out = new ArrayList<>();
        for (int k = 0; k < n; k++) {
            double total = 0;
            for (double x : w) if (x > 0) total += x;
            if (total <= 0) break;
            // Expects random in [0, 1). With weights [4, 1], 0.5 gives at 2.5 and index 0; 0.9
            // gives at 4.5, minus 4, and index 1.
            double at = random.getAsDouble() * total;
            int chosen = -1;
            for (int i = 0; i < w.length; i++) {
                if (w[i] <= 0) continue;
                // chosen tracks the last positive entry, so float rounding that leaves at past
                // every weight still picks a valid index.
                chosen = i;
                if (at < w[i]) break;
                at -= w[i];
            }
            out.add(chosen);
            w[chosen] = 0; // picked entries cannot be picked again
        }
        return out;
    }
}
