package de.pelderix.medici.econ;

import com.mojang.authlib.GameProfile;

import de.pelderix.medici.config.MediciConfig;
import de.pelderix.medici.logic.econ.DecreeState;
import de.pelderix.medici.logic.econ.Pool;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.LongSupplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Static entry points for the daily mint budget. Each draw, burn and mint first rolls the day over
 * through ensureDay.
 */
public final class Decree {
    private Decree() {}

    /** Epoch millis; replaceable. */
    public static LongSupplier clock = System::currentTimeMillis;
    private static int ticks;

    public static void tick(MinecraftServer server) {
        // Checks for a new day every 100 server ticks. The counter is not saved, so it restarts
        // with the server.
        if (++ticks % 100 == 0) ensureDay(server);
    }

    public static void seen(Player player) {
        if (!(player instanceof ServerPlayer sp)) return;
        MintLedger ledger = MintLedger.get(sp.server);
        // Records the time first, so this player counts as active when ensureDay starts a new day.
        ledger.lastSeen.put(sp.getUUID(), clock.getAsLong());
        ledger.setDirty();
        ensureDay(sp.server);
    }

    /** A calendar date anchored at the configured local reset time: the decree day key. */
    public static long dayAt(long epochMillis) {
        ZoneId zone = ZoneId.systemDefault();
        // Shifts back by the reset time, so moments before the reset belong to the previous day.
        // For example, with a reset at 06:30, 05:00 becomes 22:30 of the day before.
        LocalDateTime t = LocalDateTime
                .ofInstant(Instant.ofEpochMilli(epochMillis), zone)
                .minusHours(MediciConfig.resetTime().getHour())
                .minusMinutes(MediciConfig.resetTime().getMinute());
        return t.toLocalDate().toEpochDay();
    }

    /** Starts the decree day if a new one began. */
    public static DecreeState ensureDay(MinecraftServer server) {
        MintLedger ledger = MintLedger.get(server);
        long now = clock.getAsLong();
        long today = dayAt(now);
        // The same day, or an earlier one if the clock went back, leaves the state untouched. A
        // fresh ledger holds Long.MIN_VALUE, so the first call starts a day.
        if (today <= ledger.state.day()) return ledger.state;
        if (ledger.state.startDay(today, activePlayers(server, ledger, now),
                activeHouses(server, ledger, now), MediciConfig.rules(),
                StreetPurses.streetActive())) {
            // Saving and burning the surplus happen only when startDay reports that a day began.
            ledger.setDirty();
            StreetPurses.burnSurplus(server, ledger.state);
        }
        return ledger.state;
    }

    /** Restarts the current decree day with freshly counted players and houses. */
    public static DecreeState restart(MinecraftServer server) {
        MintLedger ledger = MintLedger.get(server);
        long now = clock.getAsLong();
        // Unlike ensureDay, this recounts even when the day has not changed.
        ledger.state.restartDay(dayAt(now), activePlayers(server, ledger, now),
                activeHouses(server, ledger, now), MediciConfig.rules(),
                StreetPurses.streetActive());
        ledger.setDirty();
        StreetPurses.burnSurplus(server, ledger.state);
        return ledger.state;
    }

    /** A player is active if seen within the last configured number of days. */
    static boolean active(MintLedger ledger, UUID id, long now) {
        Long seen = ledger.lastSeen.get(id);
        // The boundary is inclusive: a player seen exactly ACTIVE_DAYS ago still counts.
        return seen != null && now - seen <= Duration
                .ofDays(MediciConfig.ACTIVE_DAYS.get()).toMillis();
    }

    /** Players online now plus players seen recently enough to count. */
    static int activePlayers(MinecraftServer server, MintLedger ledger, long now) {
        Set<UUID> ids = new HashSet<>();
        for (ServerPlayer p : server.getPlayerList().getPlayers())
            ids.add(p.getUUID());
        for (Map.Entry<UUID, Long> e : ledger.lastSeen.entrySet())
            if (active(ledger, e.getKey(), now)) ids.add(e.getKey());
        // Never below 1, even with nobody online or recently seen.
        return Math.max(1, ids.size());
    }

    /** The distinct houses currently online plus ones that have been active recently. */
    static int activeHouses(MinecraftServer server, MintLedger ledger, long now) {
        Set<String> houses = new HashSet<>();
        for (ServerPlayer p : server.getPlayerList().getPlayers())
            houses.add(Houses.of(p));
        for (UUID id : ledger.lastSeen.keySet()) {
            if (!active(ledger, id, now)) continue;
            // A cached profile name lets the player's vanilla team be found. Without it, the key
            // falls back to the FTB team or the player.
            String name = server.getProfileCache() == null ? null
                    : server.getProfileCache().get(id)
                            .map(GameProfile::getName).orElse(null);
            houses.add(Houses.of(server, id, name));
        }
        return Math.max(1, houses.size());
    }

    /** Draws up to the amount from the pool for the house; returns what was granted. */
    public static long draw(MinecraftServer server, Pool pool, String house, long amount,
                            String source) {
        DecreeState state = ensureDay(server);
        long granted = state.draw(pool, house, amount, source, clock.getAsLong());
        // The ledger is marked dirty only when something was granted.
        if (granted > 0L) MintLedger.get(server).setDirty();
        return granted;
    }

    public static boolean drawAll(MinecraftServer server, Pool pool, String house, long amount,
                                  String source) {
        boolean ok = ensureDay(server).drawAll(pool, house, amount, source, clock.getAsLong());
        if (ok) MintLedger.get(server).setDirty();
        return ok;
    }

    /** Records a burn for the house; non-positive amounts are ignored. */
    public static void burn(MinecraftServer server, String house, long amount, String source) {
        // Returns before ensureDay, so a non-positive amount does not roll the day over either.
        if (amount <= 0) return;
        ensureDay(server).burn(house, amount, source, clock.getAsLong());
        MintLedger.get(server).setDirty();
    }

    /** Mints outside any pool, recording a ledger entry. */
    public static void mintFree(MinecraftServer server, String house, long amount, String source) {
        // There is no amount check here, unlike burn.
        ensureDay(server).mintFree(house, amount, source, clock.getAsLong());
        MintLedger.get(server).setDirty();
    }
}
