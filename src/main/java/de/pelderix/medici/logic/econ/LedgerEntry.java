package de.pelderix.medici.logic.econ;

/**
 * One line of the issuance trail: where coins came from and where they went.
 *
 * @param time    when it happened
 * @param minted  true = money created; false = money burned
 * @param source  short machine tag for the cause
 * @param house   the house involved
 * @param amount  always positive
 */
public record LedgerEntry(long time, boolean minted, String source, String house, long amount) {
    public LedgerEntry {
        // Direction is carried by minted, not by sign, so zero and negative amounts are rejected.
        if (amount <= 0) throw new IllegalArgumentException("ledger amounts are positive");
    }
}
