package de.pelderix.medici.econ;

import de.pelderix.medici.bank.Accounts;
import de.pelderix.medici.logic.bank.Account;
import de.pelderix.medici.logic.bank.AccountEntry;
import de.pelderix.medici.logic.econ.DecreeState;
import de.pelderix.medici.logic.econ.Pool;
import de.pelderix.medici.logic.econ.StreetPurse;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;

/**
 * Registered street purses: trader accounts that can draw on the street pool.
 */
public final class StreetPurses {
    public static final String ACCOUNT_PREFIX = "trader:";

    private StreetPurses() {
    }

    private static final Set<String> PURSES = ConcurrentHashMap.newKeySet();

    /**
     * Register a purse name on this server so it can withdraw/deposit against the pool.
     */
    public static void register(String purse) {
        if (purse == null || purse.isBlank()) throw new IllegalArgumentException("purse id is empty");
        // Registering a name twice is a no-op; this class never removes a name, so streetActive
        // stays true once any purse exists.
        PURSES.add(purse);
    }

    public static boolean isRegistered(String purse) {
        return purse != null && PURSES.contains(purse);
    }

    public static boolean streetActive() {
        return !PURSES.isEmpty();
    }

    public static String accountId(String purse) {
        return ACCOUNT_PREFIX + purse;
    }

    public static void require(String purse) {
        if (!isRegistered(purse)) {
            throw new IllegalArgumentException(
                    "Medici purse '" + purse + "' isn't registered (MediciTreasury.registerPurse)");
        }
    }

    static Account account(MinecraftServer server, String purse) {
        Accounts all = Accounts.get(server);
        // The purse name doubles as the account's display name.
        all.setName(accountId(purse), purse);
        return all.account(accountId(purse));
    }

    /**
     * What a withdraw could pay today: the purse's own balance plus what is left in the street pool.
     */
    public static long available(MinecraftServer server, String purse) {
        // Unlike withdraw, an unregistered purse yields 0 instead of throwing.
        if (!isRegistered(purse)) return 0;
        // Roll the day over first so the pool left reflects today.
        DecreeState s = Decree.ensureDay(server);
        return account(server, purse).balance() + s.left(Pool.STREET);
    }

    /**
     * Pays out of the purse: its own balance first, then street money from the pool. Returns the pennies
     * actually granted.
     */
    public static long withdraw(MinecraftServer server, String purse, long pennies, String reason) {
        require(purse);
        if (pennies <= 0) return 0;
        DecreeState s = Decree.ensureDay(server);
        Account acc = account(server, purse);
        // Compute the split once from the current balance and pool so the two legs below never ask
        // for more than was planned.
        StreetPurse.Draw d = StreetPurse.draw(acc.balance(), s.left(Pool.STREET), pennies);
        long granted = 0;
        // If the account refuses the entry, the purse share is not granted and not moved to the
        // street leg, so the result can be less than requested.
        if (d.fromPurse() > 0
                && acc.apply(new AccountEntry(Decree.clock.getAsLong(), -d.fromPurse(), "withdraw", "", memo(reason)))) {
            granted += d.fromPurse();
            Accounts.get(server).setDirty();
        }
        if (d.fromStreet() > 0) {
            granted += Decree.draw(server, Pool.STREET, purse, d.fromStreet(), source(purse, reason));
        }
        return granted;
    }

    /** Deposits into the purse's account.
     *  A deposit the account refuses is burned as street surplus. */
    public static void deposit(MinecraftServer server, String purse, long pennies, String reason) {
        require(purse);
        if (pennies <= 0) return;
        Decree.ensureDay(server);
        if (account(server, purse).apply(
                new AccountEntry(Decree.clock.getAsLong(), pennies, "deposit", "", memo(reason)))) {
            Accounts.get(server).setDirty();
        } else {
            Decree.burn(server, purse, pennies, "street_surplus");
        }
    }

    /** True when depositing this many pennies leaves the account within the balance cap. */
    public static boolean hasRoom(MinecraftServer server, String purse, long pennies) {
        // Comparing against the cap minus pennies avoids overflowing balance + pennies. With the
        // cap 1,000,000,000,000 and a balance of 999,999,999,900, 100 pennies fit and 101 do not.
        return account(server, purse).balance() <= 1000000000000L - pennies;
    }

    /**
     * Burns each trader account's surplus over the street pool and records the burn in the decree state.
     */
    static void burnSurplus(MinecraftServer server, DecreeState state) {
        Accounts all = Accounts.get(server);
        // The pool is read once, so every trader account is measured against the same value in
        // this pass.
        long pool = state.left(Pool.STREET);
        for (String id : all.ids()) {
            if (!id.startsWith(ACCOUNT_PREFIX)) continue;
            Account acc = all.account(id);
            long surplus = StreetPurse.surplus(acc.balance(), pool);
            if (surplus <= 0) continue;
            long at = Decree.clock.getAsLong();
            // A refused burn is skipped and not recorded in the state, keeping the state and the
            // ledger in step.
            if (!acc.apply(new AccountEntry(at, -surplus, "burn", "", "street_surplus"))) continue;
            // The state records the purse name without the "trader:" prefix.
            state.burn(id.substring(ACCOUNT_PREFIX.length()), surplus, "street_surplus", at);
            all.setDirty();
            MintLedger.get(server).setDirty();
        }
    }

    private static String memo(String reason) {
        return reason == null ? "" : reason;
    }

    /** A blank reason falls back to the purse id as the draw source. */
    private static String source(String purse, String reason) {
        return reason == null || reason.isBlank() ? purse : reason;
    }
}
