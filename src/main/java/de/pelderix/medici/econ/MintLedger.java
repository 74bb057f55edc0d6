/*
 * Persists the economy's decree state and each player's last-seen time in the overworld's data
 * storage under a fixed name. get loads or creates that single instance. load rebuilds a
 * DecreeState from a snapshot of the saved fields, and save writes the same fields back from
 * state.snapshot(). Code in this package changes state and lastSeen directly and then calls
 * setDirty, so that the data is written on the next save.
 */
package de.pelderix.medici.econ;

import de.pelderix.medici.logic.econ.DecreeState;
import de.pelderix.medici.logic.econ.LedgerEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Saved data holding the decree state and last-seen times. */
public final class MintLedger extends SavedData {
    /**
     * Storage key; under a different name, computeIfAbsent would find nothing and start with an
     * empty ledger.
     */
    static final String NAME = "medici_ledger";
    DecreeState state = new DecreeState();
    /**
     * Maps player UUID to epoch millis, from the clock used by the decree code.
     */
    final Map<UUID, Long> lastSeen = new HashMap<>();

    /** Every player the ledger has seen. */
    public Set<UUID> knownPlayers() {
        // Returns a snapshot copy, so callers cannot change the map and the result does not shift
        // as players are seen.
        return Set.copyOf(lastSeen.keySet());
    }

    public static MintLedger get(MinecraftServer server) {
        // Reads the stored data through load if present, otherwise creates an empty ledger.
        return server.overworld().getDataStorage().computeIfAbsent(
                new Factory<>(MintLedger::new, MintLedger::load), NAME);
    }

    public DecreeState state() {
        return state;
    }

    static MintLedger load(CompoundTag tag, HolderLookup.Provider regs) {
        MintLedger ledger = new MintLedger();
        Map<String, Long> used = new HashMap<>();
        // A missing key yields an empty compound, so old or partial saves produce an empty usage
        // map rather than failing.
        CompoundTag usedTag = tag.getCompound("houseUsed");
        for (String key : usedTag.getAllKeys()) used.put(key, usedTag.getLong(key));
        List<LedgerEntry> log = new ArrayList<>();
        for (Tag item : tag.getList("log", Tag.TAG_COMPOUND)) {
            CompoundTag entry = (CompoundTag) item;
            // A missing amount reads as 0, so such rows are dropped as well.
            if (entry.getLong("amount") <= 0)
                continue; // only rows with a positive amount are kept
            log.add(new LedgerEntry(entry.getLong("time"), entry.getBoolean("minted"),
                    entry.getString("source"), entry.getString("house"), entry.getLong("amount")));
        }
        ledger.state = DecreeState.restore(new DecreeState.Snapshot(
                tag.getLong("minted"), tag.getLong("burned"),
                tag.contains("day") ? tag.getLong("day") : Long.MIN_VALUE,
                tag.getLong("housesLeft"), tag.getLong("merchantLeft"), tag.getLong("fortuneLeft"),
                tag.getLong("streetLeft"), tag.getLong("houseShare"),
                Math.max(1, tag.getInt("activePlayers")), Math.max(1, tag.getInt("activeHouses")),
                used, log));
        CompoundTag seen = tag.getCompound("lastSeen");
        for (String key : seen.getAllKeys()) {
            try {
                // Keys that are not valid UUIDs are skipped and dropped on the next save.
                ledger.lastSeen.put(UUID.fromString(key), seen.getLong(key));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return ledger;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider regs) {
        DecreeState.Snapshot snapshot = state.snapshot();
        tag.putLong("minted", snapshot.minted());
        tag.putLong("burned", snapshot.burned());
        // Always written, so after the first save the loader finds "day" present.
        tag.putLong("day", snapshot.day());
        tag.putLong("housesLeft", snapshot.housesLeft());
        tag.putLong("merchantLeft", snapshot.merchantLeft());
        tag.putLong("fortuneLeft", snapshot.fortuneLeft());
        tag.putLong("streetLeft", snapshot.streetLeft());
        tag.putLong("houseShare", snapshot.houseShare());
        tag.putInt("activePlayers", snapshot.activePlayers());
        tag.putInt("activeHouses", snapshot.activeHouses());
        CompoundTag used = new CompoundTag();
        // Keys are house names and values are the amounts stored per house.
        snapshot.houseUsed().forEach(used::putLong);
        tag.put("houseUsed", used);
        ListTag log = new ListTag();
        for (LedgerEntry entry : snapshot.log()) {
            CompoundTag row = new CompoundTag();
            row.putLong("time", entry.time());
            row.putBoolean("minted", entry.minted());
            row.putString("source", entry.source());
            row.putString("house", entry.house());
            row.putLong("amount", entry.amount());
            log.add(row);
        }
        tag.put("log", log);
        CompoundTag seen = new CompoundTag();
        // UUIDs are stored as strings, which load parses back with UUID.fromString.
        lastSeen.forEach((id, time) -> seen.putLong(id.toString(), time));
        tag.put("lastSeen", seen);
        return tag;
    }
}
