// Stand-in for Minecraft: net.minecraft.server.level.ServerLevel, with only what the mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** A level on the server: its data storage, spawn point, weather, and the tick that runs blocks. */
public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final StructureTemplateManager structureManager;
    private BlockPos spawnPos = BlockPos.ZERO;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, server.registryAccess(), false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(server.registryAccess());
        this.structureManager = new StructureTemplateManager(server.registryAccess());
    }

    @Override
    public MinecraftServer getServer() { return server; }

    @Override
    public ServerLevel getLevel() { return this; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public StructureTemplateManager getStructureManager() { return structureManager; }

    @Override
    protected List<net.minecraft.world.item.ItemStack> getDrops(BlockState state, BlockPos pos, net.minecraft.world.entity.Entity breaker) {
        return Block.getDrops(state, this, pos, getBlockEntity(pos), breaker, net.minecraft.world.item.ItemStack.EMPTY);
    }

    /** Maps are kept in the overworld's data storage, as "map_<id>". */
    @Override
    public net.minecraft.world.level.saveddata.maps.MapItemSavedData getMapData(net.minecraft.world.level.saveddata.maps.MapId id) {
        return server.overworld().getDataStorage().get(net.minecraft.world.level.saveddata.maps.MapItemSavedData.factory(), id.key());
    }

    @Override
    public void setMapData(net.minecraft.world.level.saveddata.maps.MapId id, net.minecraft.world.level.saveddata.maps.MapItemSavedData data) {
        server.overworld().getDataStorage().set(id.key(), data);
    }

    /** The next free map number, counted in the overworld's "idcounts" data. */
    @Override
    public net.minecraft.world.level.saveddata.maps.MapId getFreeMapId() {
        var counts = server.overworld().getDataStorage().computeIfAbsent(MapIndex.FACTORY, "idcounts");
        counts.next++;
        counts.setDirty();
        return new net.minecraft.world.level.saveddata.maps.MapId(counts.next - 1);
    }

    /** The counter of map numbers handed out. */
    static final class MapIndex extends net.minecraft.world.level.saveddata.SavedData {
        static final Factory<MapIndex> FACTORY = new Factory<>(MapIndex::new, (tag, r) -> {
            MapIndex m = new MapIndex();
            m.next = tag.getInt("map") + 1;
            return m;
        });
        int next;

        @Override
        public net.minecraft.nbt.CompoundTag save(net.minecraft.nbt.CompoundTag tag, net.minecraft.core.HolderLookup.Provider registries) {
            tag.putInt("map", next - 1);
            return tag;
        }
    }

    /**
     * Any loaded position counts here; the game checks whether the chunk there is ticking
     * entities.
     */
    public boolean isPositionEntityTicking(BlockPos pos) { return isLoaded(pos); }

    public BlockPos getSharedSpawnPos() { return spawnPos; }

    /**
     * The angle is ignored here, unlike the game, which keeps it as the spawn angle.
     */
    public void setDefaultSpawnPos(BlockPos pos, float angle) { spawnPos = pos.immutable(); }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> out = new ArrayList<>();
        for (var e : getAllEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    /**
     * clearTime and weatherTime are ignored here; the game stores them as the clear, rain and
     * thunder durations.
     */
    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
    }

    /** Particles are drawn by clients only; the count sent is returned. */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy,
            double dz, double speed) {
        // Nothing is sent here; the game sends the particles to nearby players and returns how
        // many players received them.
        return count;
    }

    /**
     * Always true here; the game returns whether the particles were actually sent to that player,
     * which depends on distance.
     */
    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T particle, boolean force, double x, double y,
            double z, int count, double dx, double dy, double dz, double speed) {
        return true;
    }

    /** Structures are not generated here, so there is none to find. */
    public BlockPos findNearestMapStructure(TagKey<Structure> tag, BlockPos from, int radius, boolean skipKnown) { return null; }

    /** Moves time on one tick: due scheduled ticks run, then every block entity ticker, then every entity. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        tickTime();
        List<ScheduledTick> due = new ArrayList<>();
        scheduledTicks.removeIf(t -> t.dueTime() <= gameTime && due.add(t));
        for (ScheduledTick t : due) {
            BlockState s = getBlockState(t.pos());
            if (t.type() instanceof Block b && s.is(b)) s.tick(this, t.pos(), random);
        }
        for (BlockEntity be : List.copyOf(blockEntities())) {
            if (be.isRemoved() || !(be.getBlockState().getBlock() instanceof EntityBlock eb)) continue;
            BlockEntityTicker ticker = eb.getTicker(this, be.getBlockState(), be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), be.getBlockState(), be);
        }
        for (var e : getAllEntities()) if (!e.isRemoved()) e.tick();
        entities.values().removeIf(e -> e.isRemoved());
    }
}
