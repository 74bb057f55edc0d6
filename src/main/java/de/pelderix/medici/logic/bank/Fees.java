package de.pelderix.medici.logic.bank;

/**
 * The fee formula as a pure function.
 */
public final class Fees {
    private Fees() {}

    /**
     * Operation fee on {@code amount}: rate × amount, floored to whole units,
     * never below {@code min}, and always ≤ amount (you never pay more than
     * you move).
     */
    public static long transferFee(long amount, double rate, long min) {
        if (amount <= 0) return 0;
        long fee = Math.max(min, (long) Math.floor(amount * rate));
        // Applied after the minimum, so the cap wins: amount 3 with min 5 costs 3.
        return Math.min(fee, amount);
    }
}
