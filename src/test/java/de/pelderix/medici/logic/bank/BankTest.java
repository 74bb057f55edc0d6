/*
 * Checks Account's guarded balance changes and bounded log, and the Fees transfer formula. An
 * entry is applied only if the balance stays between zero and Account.MAX without overflow. A
 * refused entry changes neither the balance nor the log.
 */
package de.pelderix.medici.logic.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class BankTest {
    static AccountEntry move(long delta) {
        return new AccountEntry(0, delta, "test", "", "");
    }

    @Test
    void anAccountRefusesOverdraftsAndTheCap() {
        Account a = new Account();
        assertTrue(a.apply(move(30)));
        assertFalse(a.apply(move(-40)), "balance 30 cannot pay 40");
        assertEquals(30, a.balance());
        assertEquals(1, a.log().size(), "a refused entry is not logged");
        assertFalse(a.apply(move(Account.MAX)), "past the cap");
        // Adding Long.MAX_VALUE to 30 would overflow a long, and the account refuses it instead of
        // wrapping around.
        assertFalse(a.apply(move(Long.MAX_VALUE)), "overflow");
        assertEquals(30, a.balance());
    }

    @Test
    void aRestoredAccountKeepsTheNewestEntries() {
        List<AccountEntry> entries = new ArrayList<>();
        for (int i = 0; i < 150; i++) entries.add(move(i));
        // The entries are read newest first, so delta 0 stays at the head and everything past
        // Account.LOG is dropped; the negative balance is raised to 0.
        Account a = Account.restore(-5, entries);
        assertEquals(0, a.balance());
        assertEquals(Account.LOG, a.log().size());
        assertEquals(0, a.log().getFirst().delta());
    }

    @Test
    void theStatementKeepsTheNewestEntriesUpToItsSize() {
        Account a = new Account();
        // After LOG + 1 entries the log lists newest first, so its head is LOG + 1 and the first
        // entry, delta 1, has fallen off, which leaves 2 at the tail.
        for (int i = 1; i <= Account.LOG + 1; i++) assertTrue(a.apply(move(i)));
        assertEquals(Account.LOG, a.log().size());
        assertEquals(Account.LOG + 1, a.log().getFirst().delta());
        assertEquals(2, a.log().getLast().delta());
        assertTrue(a.apply(move(-a.balance())), "spending everything is allowed");
        assertTrue(a.apply(move(Account.MAX)), "the cap itself is allowed");
    }

    @Test
    void feesHaveAMinimumButNeverExceedTheAmount() {
        // The fee is rate times amount, rounded down and raised to the minimum, but never above
        // the amount: 100 at 0.02 gives 2, raised to 5; 1049 gives 20.98, which becomes 20; 3 is
        // capped at 3.
        assertEquals(5, Fees.transferFee(100, 0.02, 5));
        assertEquals(20, Fees.transferFee(1000, 0.02, 5));
        assertEquals(20, Fees.transferFee(1049, 0.02, 5), "rounded down");
        assertEquals(3, Fees.transferFee(3, 0.02, 5));
        assertEquals(0, Fees.transferFee(0, 0.02, 5));
    }
}
