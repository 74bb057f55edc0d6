package de.pelderix.medici.logic.econ;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The decree economy as pure, testable logic: one supply number, refilled
 * daily into pools and drawn down by grants.
 *
 * <p>Supply is never stored — it is minted − burned, so the identity holds
 * by construction.  Every mint and burn is recorded in a bounded log.
 */
public final class DecreeState {

    /** Ledger ring size, bounded so the save cannot grow. */
    public static final int LOG_SIZE = 500;

    private long minted;
    private long burned;
    /**
     * Starts below any real day so the first startDay always runs.
     */
    private long day = Long.MIN_VALUE;
    private final EnumMap<Pool, Long> left = new EnumMap<>(Pool.class);
    /** Each house's equal share of the house pool — see {@link #startDay}. */
    private long houseShare;
    /** Active players of the current decree day. */
    private int activePlayers = 1;
    /** Active houses of the current decree day. */
    private int activeHouses = 1;
    /** What each house drew from the house pool so far this decree day. */
    private final Map<String, Long> houseUsed = new HashMap<>();
    private final Deque<LedgerEntry> log = new ArrayDeque<>();

    public DecreeState() {
        // Every pool starts at 0, so left() never unboxes a missing value.
        for (Pool p : Pool.values()) left.put(p, 0L);
    }

    // ---- the money-supply identity -------------------------------------

    public long supply() { return minted - burned; }
    public long minted() { return minted; }
    public long burned() { return burned; }
    /** The decree day this state last opened, {@link Long#MIN_VALUE} before any. */
    public long day() { return day; }
    public int activePlayers() { return activePlayers; }
    public int activeHouses() { return activeHouses; }
    public long left(Pool pool) { return left.get(pool); }

    /**
     * What a specific house may still draw from the house pool: its equal
     * share minus what it already drew, further limited by what is left in
     * the pool.
     */
    public long houseLeft(String house) {
        // Clamped at zero, so a house past its share or an empty pool gets 0, never a negative
        // allowance.
        return Math.max(0, Math.min(
                houseShare - houseUsed.getOrDefault(house, 0L), left(Pool.HOUSES)));
    }

    /** The house-pool share one house gets today. */
    public long houseShare() { return houseShare; }

    // ---- day start: top-up + resets ------------------------------------

    /**
     * Open decree day {@code newDay}: run the refill against the current
     * supply, renew every pool, recompute the per-house share and reset the
     * per-day counters.  A call for a day not after the current one does
     * nothing and returns {@code false}.
     */
    public boolean startDay(long newDay, int activePlayers, int activeHouses,
                            DecreeRules rules, boolean streetActive) {
        // Once-per-day guard: a repeated or earlier day changes nothing.
        if (newDay <= day) return false;
        this.day = newDay;
        this.activePlayers = Math.max(1, activePlayers);
        this.activeHouses = Math.max(1, activeHouses);
        // Refill is measured against supply before today's draws; the puts below replace each
        // pool, so yesterday's leftovers are dropped, not carried over.
        DecreeRules.Split split = rules.split(rules.refill(supply(), this.activePlayers), streetActive);
        left.put(Pool.HOUSES, split.houses());
        left.put(Pool.MERCHANT, split.merchant());
        left.put(Pool.FORTUNE, split.fortune());
        left.put(Pool.STREET, split.street());
        // Equal shares over the houses active at refill time.
        this.houseShare = split.houses() / this.activeHouses;
        houseUsed.clear();
        return true;
    }

    /**
     * Re-run today's refill from scratch: clears the once-per-day guard so
     * {@link #startDay} refills again for the same day with the current
     * supply.  Pools are reset and house usage goes back to zero.
     */
    public void restartDay(long today, int activePlayers, int activeHouses,
                           DecreeRules rules, boolean streetActive) {
        // Resets only the guard: minted, burned and the log stay, so the rerun refill sees supply
        // including today's draws.
        day = Long.MIN_VALUE;
        startDay(today, activePlayers, activeHouses, rules, streetActive);
    }

    // ---- draws ----------------------------------------------------------

    /** Draw up to {@code amount} from a pool; returns what the pool actually paid out. */
    public long draw(Pool pool, String house, long amount, String source, long time) {
        if (amount <= 0) return 0;
        long can = pool == Pool.HOUSES ? houseLeft(house) : left(pool);
        long granted = Math.min(can, amount);
        // Nothing is minted or logged for an empty pool or a house at its share.
        if (granted <= 0) return 0;
        left.merge(pool, -granted, Long::sum);
        if (pool == Pool.HOUSES) houseUsed.merge(house, granted, Long::sum);
        // Only what was granted enters supply; addExact throws on overflow.
        minted = Math.addExact(minted, granted);
        record(new LedgerEntry(time, true, source, house, granted));
        return granted;
    }

    /**
     * Draw the full amount or nothing.  Checks first, then defers to
     * {@link #draw}.
     */
    public boolean drawAll(Pool pool, String house, long amount, String source, long time) {
        long can = pool == Pool.HOUSES ? houseLeft(house) : left(pool);
        // Checked up front so draw never pays out part of the amount here.
        if (amount <= 0 || can < amount) return false;
        return draw(pool, house, amount, source, time) == amount;
    }

    /**
     * Mint without touching a pool: supply grows by {@code amount} and the
     * mint is recorded.
     */
    public void mintFree(String house, long amount, String source, long time) {
        if (amount <= 0) return;
        // Grows supply without any pool limit.
        minted = Math.addExact(minted, amount);
        record(new LedgerEntry(time, true, source, house, amount));
    }

    /**
     * Pure burn: remove money from circulation.  Supply drops; no pool is
     * credited.
     */
    public void burn(String house, long amount, String source, long time) {
        if (amount <= 0) return;
        burned = Math.addExact(burned, amount);
        record(new LedgerEntry(time, false, source, house, amount));
    }

    private void record(LedgerEntry e) {
        // Newest at the front; the oldest entries fall off past LOG_SIZE.
        log.addFirst(e);
        while (log.size() > LOG_SIZE) log.removeLast();
    }

    /** The mint and burn trail, newest first, as an unmodifiable copy. */
    public List<LedgerEntry> log() {
        return Collections.unmodifiableList(new ArrayList<>(log));
    }

    // ---- persistence ----------------------------------------------------

    public record Snapshot(long minted, long burned, long day,
                           long housesLeft, long merchantLeft,
                           long fortuneLeft, long streetLeft,
                           /** The house-pool share in effect this day (0 = no refill yet). */
                           long houseShare,
                           int activePlayers, int activeHouses,
                           /** Per house: what it has drawn from the house pool this day. */
                           Map<String, Long> houseUsed,
                           /** Newest first. */
                           List<LedgerEntry> log) {}

    public Snapshot snapshot() {
        return new Snapshot(minted, burned, day,
                left(Pool.HOUSES), left(Pool.MERCHANT), left(Pool.FORTUNE), left(Pool.STREET),
                houseShare, activePlayers, activeHouses, Map.copyOf(houseUsed), log());
    }

    /** Rebuild a state from a snapshot without rerunning any refill. */
    public static DecreeState restore(Snapshot s) {
        DecreeState d = new DecreeState();
        d.minted = s.minted();
        d.burned = s.burned();
        // Day is restored as saved, so startDay for the same day stays a no-op and no refill
        // reruns.
        d.day = s.day();
        d.left.put(Pool.HOUSES, s.housesLeft());
        d.left.put(Pool.MERCHANT, s.merchantLeft());
        d.left.put(Pool.FORTUNE, s.fortuneLeft());
        d.left.put(Pool.STREET, s.streetLeft());
        d.houseShare = s.houseShare();
        d.activePlayers = s.activePlayers();
        d.activeHouses = s.activeHouses();
        d.houseUsed.putAll(s.houseUsed());
        // Newest first in, newest first out: replay from the old end.
        for (int i = s.log().size() - 1; i >= 0; i--) d.record(s.log().get(i));
        return d;
    }
}
