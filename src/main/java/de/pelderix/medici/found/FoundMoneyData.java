/*
 * Keeps per-player totals of loot money for one day number, stored in the overworld's saved data.
 * Totals are cleared the first time taken sees a day number that differs from the stored one.
 */
package de.pelderix.medici.found;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Who has already been given loot money today, per player — cleared whenever the day turns over. */
public final class FoundMoneyData extends SavedData {
	/**
	 * Long.MIN_VALUE serves as the no-day-yet marker, so the first taken call with a real day
	 * resets the ledger.
	 */
	private long day = Long.MIN_VALUE;
	private final Map<UUID, Long> taken = new HashMap<>();

	public static FoundMoneyData get(MinecraftServer server) {
		return server.overworld().getDataStorage()
				.computeIfAbsent(new SavedData.Factory<>(FoundMoneyData::new, FoundMoneyData::load), "medici_found_money");
	}

	/** What the player has already taken today; resets the ledger when the day turns over. */
	public long taken(UUID player, long today) {
		if (today != day) { day = today; taken.clear(); setDirty(); }
		return taken.getOrDefault(player, 0L);
	}

	/**
	 * This method does not check the day. An amount added before taken sees a new day is booked to
	 * the old day and wiped on that reset.
	 */
	public void add(UUID player, long amount) { taken.merge(player, amount, Long::sum); setDirty(); }

	static FoundMoneyData load(CompoundTag tag, HolderLookup.Provider regs) {
		FoundMoneyData d = new FoundMoneyData();
		// A tag without a day falls back to the marker, so the next taken call clears whatever was
		// loaded.
		d.day = tag.contains("day") ? tag.getLong("day") : Long.MIN_VALUE;
		CompoundTag t = tag.getCompound("taken");
		for (String k : t.getAllKeys()) {
			// Keys that are not UUID strings are skipped rather than failing the load.
			try { d.taken.put(UUID.fromString(k), t.getLong(k)); } catch (IllegalArgumentException ignored) {}
		}
		return d;
	}

	@Override
	public CompoundTag save(CompoundTag tag, HolderLookup.Provider regs) {
		tag.putLong("day", day);
		CompoundTag t = new CompoundTag();
		taken.forEach((k, v) -> t.putLong(k.toString(), v));
		tag.put("taken", t);
		return tag;
	}
}
