package de.pelderix.medici.townsfolk;

import de.pelderix.medici.block.Areas;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.logic.econ.DecreeState;
import de.pelderix.medici.logic.econ.Pool;
import de.pelderix.medici.registry.ModRegistry;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;

/**
 * Visit schedule of the traveling {@link MerchantEntity}. Every placed {@link TradingHouseBlock}
 * is a trade port: once its visit day has come and the merchant pool can still pay, the
 * merchant is spawned in front of the house.
 *
 * <p>Only the schedule itself is stored here — one {@code next} visit day per house.</p>
 */
public final class TradingHouses extends SavedData {

    /** Calendar rhythm: earliest visit, in days after the previous one. */
    public static final int EVERY_DAYS = 2;
    /** Minimum merchant pool needed for a visit. */
    public static final long MIN_POOL = 200;

    /** global port -> visit scheduled no earlier than this day. */
    private final Map<GlobalPos, Long> nextVisit = new HashMap<>();

    public static TradingHouses get(MinecraftServer server) {
        // Stored in overworld storage, so a single schedule covers houses in every dimension; that
        // is why keys are GlobalPos.
        return server.overworld().getDataStorage().computeIfAbsent(
                new SavedData.Factory<>(TradingHouses::new, TradingHouses::load), "medici_trading_houses");
    }

    // ---- house registration --------------------------------------------------

    void add(ServerLevel level, BlockPos pos) {
        // A new house is due from today on.
        nextVisit.putIfAbsent(GlobalPos.of(level.dimension(), pos.immutable()),
                Decree.ensureDay(level.getServer()).day());
        setDirty();
    }

    void remove(ServerLevel level, BlockPos pos) {
        nextVisit.remove(GlobalPos.of(level.dimension(), pos));
        setDirty();
    }

    /** Readout of a stall's scheduled visit. */
    Component status(ServerLevel level, BlockPos pos) {
        Long next = nextVisit.get(GlobalPos.of(level.dimension(), pos));
        long today = Decree.ensureDay(level.getServer()).day();
        // Houses missing from the schedule show nothing. Example: next 12, today 10 shows 2 days.
        if (next == null) return Component.empty();
        return next <= today ? Component.translatable("message.medici.trading_house.due")
                : Component.translatable("message.medici.trading_house.days", next - today);
    }

    // ---- server tick --------------------------------------------------------

    /** Does its work only every 200 ticks (10s). */
    public static void tick(MinecraftServer server) {
        // At 20 ticks per second, 200 ticks is 10 seconds.
        if (server.getTickCount() % 200 != 0) return;
        TradingHouses houses = get(server);
        DecreeState state = Decree.ensureDay(server);
        long today = state.day();
        // Only setValue is used while iterating, so the map is never structurally changed during
        // the loop.
        for (var e : houses.nextVisit.entrySet()) {
            if (e.getValue() > today) continue;            // not due yet
            if (state.left(Pool.MERCHANT) < MIN_POOL) continue;  // pool too small
            ServerLevel level = server.getLevel(e.getKey().dimension());
            BlockPos pos = e.getKey().pos();
            if (level == null || !level.isLoaded(pos)
                    || !level.getBlockState(pos).is(ModRegistry.TRADING_HOUSE.get())) {
                continue;   // house broken or unloaded: retry once it's back
            }
            // The port is only busy when a player is around.
            if (level.getNearestPlayer(pos.getX(), pos.getY(), pos.getZ(), 48, false) == null) continue;
            // Anti-stacking: the area is loaded and no merchant is nearby yet.
            if (!Areas.entitiesLoaded(level, pos, 32)) continue;
            // Anti-stacking: any merchant within 32 blocks of the house blocks a new spawn.
            if (!level.getEntitiesOfClass(MerchantEntity.class,
                    new AABB(pos).inflate(32)).isEmpty()) continue;

            MerchantEntity m = ModRegistry.MERCHANT.get().create(level);
            if (m == null) continue;
            // Spawns in the block next to the house on its FACING side; the +0.5 offsets center
            // the merchant on that block.
            BlockPos front = pos.relative(level.getBlockState(pos).getValue(TradingHouseBlock.FACING));
            m.moveTo(front.getX() + 0.5, front.getY(), front.getZ() + 0.5,
                    level.random.nextFloat() * 360f, 0f);
            level.addFreshEntity(m);
            m.arrive(pos, state.left(Pool.MERCHANT));
            // The next visit counts from today, not from the missed due day, so a late visit never
            // triggers catch-up visits. Skipped houses stay due and are retried on the next
            // 200-tick pass.
            e.setValue(today + EVERY_DAYS);
            houses.setDirty();
        }
    }

    // ---- persistence ---------------------------------------------------------

    static TradingHouses load(CompoundTag tag, HolderLookup.Provider regs) {
        TradingHouses houses = new TradingHouses();
        for (Tag t : tag.getList("houses", Tag.TAG_COMPOUND)) {
            CompoundTag entry = (CompoundTag) t;
            // Entries whose position fails to decode are skipped, so their houses lose their
            // schedule.
            GlobalPos.CODEC.parse(NbtOps.INSTANCE, entry.get("pos")).result()
                    .ifPresent(pos -> houses.nextVisit.put(pos, entry.getLong("next")));
        }
        return houses;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider regs) {
        ListTag list = new ListTag();
        nextVisit.forEach((pos, next) -> {
            CompoundTag e = new CompoundTag();
            // If encoding fails, the entry is written without "pos", and load then drops it.
            GlobalPos.CODEC.encodeStart(NbtOps.INSTANCE, pos).result().ifPresent(enc -> e.put("pos", enc));
            e.putLong("next", next);
            list.add(e);
        });
        tag.put("houses", list);
        return tag;
    }
}
