package de.pelderix.medici.logic.bank;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * A balance with the recent ledger: spendable money, never negative,
 * never above {@link #MAX}.
 */
public final class Account {

    /** Hard ceiling on any balance: 10¹². */
    public static final long MAX = 1_000_000_000_000L;

    /** Entries kept per account. */
    public static final int LOG = 100;

    private long balance;
    private final Deque<AccountEntry> log = new ArrayDeque<>();

    public long balance() { return balance; }

    /** The recent statement, newest first (a mutable copy). */
    public List<AccountEntry> log() { return new ArrayList<>(log); }

    /**
     * Apply a movement.  {@code false} when the balance cannot cover it, or the
     * result would exceed the cap or overflow; a declined entry leaves the
     * balance untouched.
     */
    public boolean apply(AccountEntry e) {
        long next;
        try {
            next = Math.addExact(balance, e.delta());
        } catch (ArithmeticException x) {
            return false; // overflow = way past MAX anyway
        }
        // Checked before anything changes, so a declined entry leaves balance and statement as
        // they were: balance 30 with delta -40 is refused.
        if (next < 0 || next > MAX) return false;
        balance = next;
        log.addFirst(e);
        while (log.size() > LOG) log.removeLast();
        return true;
    }

    /** Rebuild an account from storage: balance and entries newest first, at most {@link #LOG} kept. */
    public static Account restore(long balance, List<AccountEntry> entries) {
        Account a = new Account();
        // Negative stored balances come back as 0.
        a.balance = Math.max(0, balance);
        // Walk oldest to newest with addFirst so entries.get(0) ends up first; of 150 entries only
        // indices 0..99 are kept.
        for (int i = Math.min(entries.size(), LOG) - 1; i >= 0; i--)
            a.log.addFirst(entries.get(i));
        return a;
    }
}
