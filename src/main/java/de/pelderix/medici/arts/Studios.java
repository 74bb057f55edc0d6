package de.pelderix.medici.arts;

import de.pelderix.medici.block.Areas;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.saveddata.SavedData;

/** Registered studio easels, persisted in the overworld's data storage. Easels are added on
 *  placement, removed on breakage, and re-checked periodically; at dawn an artist may arrive
 *  at a registered easel whose room is in order. */
public final class Studios extends SavedData {
    /** The house that registered the studio and the day it was registered on. */
    record Studio(String house, long day) { }

    /** Registered studios by position. */
    final Map<GlobalPos, Studio> studios = new HashMap<>();

    /** Random per-world salt, generated once and then saved. */
    long salt;

    /**
     * One instance for the whole server, kept in the overworld's storage under "medici_studios";
     * studios in other dimensions are told apart by the dimension inside each GlobalPos key.
     */
    public static Studios get(MinecraftServer server) {
        return server.overworld().getDataStorage()
                .computeIfAbsent(new Factory<>(Studios::new, Studios::load), "medici_studios");
    }

    /** The current day number of the level. */
    static long day(ServerLevel level) {
        // A day is 24000 ticks, so a day time of 50000 is day 2; the count keeps rising across
        // days instead of wrapping.
        return level.getDayTime() / 24000;
    }

    /**
     * Every new instance rolls a fresh salt; load overwrites it when the save already holds one.
     */
    Studios() {
        salt = new Random().nextLong();
    }

    void add(ServerLevel level, BlockPos pos, String house) {
        // The key is made immutable so a mutable position passed in cannot change it after
        // insertion. Registering an occupied position replaces its house and day.
        studios.put(GlobalPos.of(level.dimension(), pos.immutable()), new Studio(house, day(level)));
        setDirty();
    }

    void remove(ServerLevel level, BlockPos pos) {
        // Marks dirty only when an entry was actually removed.
        if (studios.remove(GlobalPos.of(level.dimension(), pos)) != null) setDirty();
    }

    public long salt() {
        return salt;
    }

    /** Every 100 ticks: drops registered studios whose easel is gone, and at dawn lets an artist
     *  arrive at loaded studios that have none yet and whose room has no problem. */
    public static void tick(MinecraftServer server) {
        // Runs on one tick in 100, so a dawn window is visited many times; the artist check below
        // keeps repeat visits from adding a second artist.
        if (server.getTickCount() % 100 != 0) return;
        Studios all = get(server);
        // Iterates a copy because entries are removed from the map inside the loop.
        for (var e : Map.copyOf(all.studios).entrySet()) {
            ServerLevel level = server.getLevel(e.getKey().dimension());
            BlockPos pos = e.getKey().pos();
            // Unloaded studios are neither dropped nor visited, so this never forces a chunk to
            // load.
            if (level == null || !level.isLoaded(pos)) continue;
            boolean entitiesIn = Areas.entitiesLoaded(level, pos, 24);
            if (!level.getBlockState(pos).is(ArtsRegistry.STUDIO_EASEL.get())) {
                all.studios.remove(e.getKey());
                all.setDirty();
                continue;
            }
            long time = level.getDayTime() % 24000;
            // Dawn wraps midnight: ticks 23001 to 23999 and 0 to 1999 of the day.
            boolean dawn = time < 2000 || time > 23000;
            if (!dawn) continue;
            // A studio waits for the first dawn after registration. Registered on day 5 at time
            // 1000, it is skipped until day 5 passes time 23000.
            if (day(level) <= e.getValue().day() && time < 23000) continue;
            if (!entitiesIn) continue;
            if (ArtistEntity.of(level, pos).isPresent()
                    || !StudioEaselBlock.roomProblem(level, pos).isEmpty()) continue;
            ArtistEntity.arrive(level, pos);
        }
    }

    /** The number of studios registered to a house. */
    public int count(String house) {
        return (int) studios.values().stream().filter(s -> s.house().equals(house)).count();
    }

    static Studios load(CompoundTag tag, HolderLookup.Provider regs) {
        Studios s = new Studios();
        // An older save without a salt keeps the fresh random one and is marked dirty so that salt
        // gets written.
        if (tag.contains("salt")) s.salt = tag.getLong("salt");
        else s.setDirty();
        // Type 10 is the compound tag. Entries whose position fails to parse are dropped without
        // notice.
        for (Tag t : tag.getList("studios", 10)) {
            CompoundTag c = (CompoundTag) t;
            GlobalPos.CODEC.parse(NbtOps.INSTANCE, c.get("pos")).result()
                    .ifPresent(p -> s.studios.put(p, new Studio(c.getString("house"), c.getLong("day"))));
        }
        return s;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider regs) {
        tag.putLong("salt", salt);
        ListTag l = new ListTag();
        studios.forEach((p, st) -> {
            CompoundTag c = new CompoundTag();
            GlobalPos.CODEC.encodeStart(NbtOps.INSTANCE, p).result().ifPresent(x -> c.put("pos", x));
            c.putString("house", st.house());
            c.putLong("day", st.day());
            l.add(c);
        });
        tag.put("studios", l);
        return tag;
    }
}
