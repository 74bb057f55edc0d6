// Stand-in for Minecraft: net.minecraft.world.level.Level, with only what the mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;

/**
 * A world: block states and block entities by position (plain maps; absent means air), the
 * entities in it, scheduled ticks and the clock.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected final ResourceKey<Level> dimension;
    protected final RegistryAccess registryAccess;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final Map<UUID, Entity> entities = new LinkedHashMap<>();
    protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    protected final Map<net.minecraft.world.level.saveddata.maps.MapId, net.minecraft.world.level.saveddata.maps.MapItemSavedData> maps = new HashMap<>();
    protected GameRules gameRules = new GameRules();
    protected long gameTime;
    protected long dayTime;
    protected boolean raining;
    protected boolean thundering;
    private int shapeUpdateDepth;

    /** A tick asked for by a block or fluid at a position. */
    public record ScheduledTick(BlockPos pos, Object type, long dueTime) {
    }

    protected Level(ResourceKey<Level> dimension, RegistryAccess registryAccess, boolean isClientSide) {
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.isClientSide = isClientSide;
    }

    private static ResourceKey<Level> key(String id) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(id));
    }

    public ResourceKey<Level> dimension() { return dimension; }

    @Override
    public boolean isClientSide() { return isClientSide; }

    @Override
    public RegistryAccess registryAccess() { return registryAccess; }

    /**
     * Returns null in this stub; the game's server level returns its server.
     */
    @Override
    public MinecraftServer getServer() { return null; }

    @Override
    public RandomSource getRandom() { return random; }

    public GameRules getGameRules() { return gameRules; }

    public RecipeManager getRecipeManager() { return getServer().getRecipeManager(); }

    public DamageSources damageSources() { return new DamageSources(registryAccess); }

    @Override
    public long getGameTime() { return gameTime; }

    public long getDayTime() { return dayTime; }

    public void setDayTime(long time) { dayTime = time; }

    public boolean isRaining() { return raining; }

    public boolean isThundering() { return thundering; }

    /**
     * Decided by dayTime here (the first 12000 of each 24000 ticks); the game uses the dimension's
     * fixed time and the sky darkness instead.
     */
    public boolean isDay() { return dayTime % 24000 < 12000; }

    public boolean isNight() { return !isDay(); }

    /** Moves the clock one tick on and runs the ticks that are due. */
    public void tickTime() {
        // Both counters always advance here; the game moves dayTime only while doDaylightCycle is
        // on.
        gameTime++;
        dayTime++;
    }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s == null ? Blocks.AIR.defaultBlockState() : s;
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }

    /**
     * Puts a state at pos. A changed block is told it was removed and the new one it was placed;
     * an entity block gets a fresh block entity when the block changes.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Uses BlockGetter's fixed range, -64 to 319, in every dimension.
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (!isClientSide) old.onRemove(this, pos, state, (flags & Block.UPDATE_MOVE_BY_PISTON) != 0);
        if (!state.is(old.getBlock())) removeBlockEntity(pos);
        BlockEntity be = blockEntities.get(pos);
        if (be != null) be.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock eb) {
            BlockEntity created = eb.newBlockEntity(pos, state);
            if (created != null) setBlockEntity(created);
        }
        if (!isClientSide) state.onPlace(this, pos, old, (flags & Block.UPDATE_MOVE_BY_PISTON) != 0);
        if ((flags & Block.UPDATE_NEIGHBORS) != 0) updateNeighborsAt(pos, state.getBlock());
        // Nested shape updates stop at depth 64 here; the game allows 512.
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0 && shapeUpdateDepth < 64) {
            shapeUpdateDepth++;
            for (Direction d : Direction.values()) {
                BlockPos n = pos.relative(d);
                BlockState ns = getBlockState(n);
                BlockState updated = ns.updateShape(d.getOpposite(), state, this, n, pos);
                // A neighbour whose shape update turns it to air is destroyed with its drops.
                if (updated == ns) continue;
                if (!updated.isAir()) setBlock(n, updated, flags & ~Block.UPDATE_NEIGHBORS);
                else if (!isClientSide) destroyBlock(n, true);
            }
            shapeUpdateDepth--;
        }
        return true;
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean moved) {
        // Any fluid here leaves water, lava included; the game leaves the fluid's own block.
        return setBlock(pos, getFluidState(pos).isEmpty() ? Blocks.AIR.defaultBlockState() : Blocks.WATER.defaultBlockState(),
                Block.UPDATE_ALL | (moved ? Block.UPDATE_MOVE_BY_PISTON : 0));
    }

    @Override
    public boolean destroyBlock(BlockPos pos, boolean drop) { return destroyBlock(pos, drop, null); }

    /** Replaces the block with air (or its water), dropping the block's items when asked. */
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) {
        BlockState s = getBlockState(pos);
        if (s.isAir()) return false;
        if (drop && !isClientSide) {
            for (ItemStack stack : getDrops(s, pos, breaker)) Block.popResource(this, pos, stack);
        }
        return removeBlock(pos, false);
    }

    /** What a broken block drops; none here, the server level rolls its loot table. */
    protected List<ItemStack> getDrops(BlockState state, BlockPos pos, Entity breaker) { return List.of(); }

    public void setBlockEntity(BlockEntity be) {
        BlockPos pos = be.getBlockPos();
        BlockEntity old = blockEntities.put(pos, be);
        if (old != null && old != be) old.setRemoved();
        be.setLevel(this);
        be.clearRemoved();
        be.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    /** Called by BlockEntity.setChanged; chunks are not modelled, so nothing more to mark. */
    public void blockEntityChanged(BlockPos pos) {
    }

    /**
     * A new LevelChunk is built on each call; the game returns the loaded chunk.
     */
    public net.minecraft.world.level.chunk.LevelChunk getChunkAt(BlockPos pos) {
        return new net.minecraft.world.level.chunk.LevelChunk(this, new ChunkPos(pos));
    }

    public java.util.Collection<BlockEntity> blockEntities() { return blockEntities.values(); }

    public void sendBlockUpdated(BlockPos pos, BlockState old, BlockState now, int flags) {
    }

    public void updateNeighborsAt(BlockPos pos, Block block) {
        for (Direction d : Direction.values()) neighborChanged(pos.relative(d), block, pos);
    }

    public void neighborChanged(BlockPos pos, Block from, BlockPos fromPos) {
        BlockState s = getBlockState(pos);
        if (!isClientSide && !s.isAir()) s.handleNeighborChanged(this, pos, from, fromPos, false);
    }

    /**
     * Every horizontal neighbour gets a plain change here; the game notifies comparators, reaching
     * one block further through a redstone conductor.
     */
    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
        for (Direction d : Direction.Plane.HORIZONTAL) neighborChanged(pos.relative(d), block, pos);
    }

    /**
     * Only the block's own signal is read; the game also counts direct signals into a redstone
     * conductor, so power through solid blocks is not seen here.
     */
    public int getSignal(BlockPos pos, Direction dir) { return getBlockState(pos).getSignal(this, pos, dir); }

    public boolean hasSignal(BlockPos pos, Direction dir) { return getSignal(pos, dir) > 0; }

    public boolean hasNeighborSignal(BlockPos pos) {
        for (Direction d : Direction.values()) if (hasSignal(pos.relative(d), d)) return true;
        return false;
    }

    public int getBestNeighborSignal(BlockPos pos) {
        int best = 0;
        for (Direction d : Direction.values()) best = Math.max(best, getSignal(pos.relative(d), d));
        return best;
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        // Ticks are only collected here; the game's server level runs them when due.
        scheduledTicks.add(new ScheduledTick(pos.immutable(), block, gameTime + delay));
    }

    @Override
    public void scheduleTick(BlockPos pos, Fluid fluid, int delay) {
        scheduledTicks.add(new ScheduledTick(pos.immutable(), fluid, gameTime + delay));
    }

    public List<ScheduledTick> scheduledTicks() { return scheduledTicks; }

    public <T, C> T getCapability(BlockCapability<T, C> cap, BlockPos pos, C context) {
        return cap.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    public <T, C> T getCapability(BlockCapability<T, C> cap, BlockPos pos, BlockState state, BlockEntity be, C context) {
        return cap.getCapability(this, pos, state, be, context);
    }

    public void invalidateCapabilities(BlockPos pos) {
    }

    public boolean mayInteract(Player player, BlockPos pos) { return true; }

    /** Whether no block's collision shape overlaps the box. */
    public boolean noCollision(Entity entity, AABB box) {
        // Only block shapes are checked here; the game also counts entity collisions and, for an
        // entity, the world border.
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++)
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++)
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    for (AABB b : getBlockState(p).getCollisionShape(this, p, net.minecraft.world.phys.shapes.CollisionContext.of(entity)).toAabbs())
                        if (b.move(p).intersects(box)) return false;
                }
        return true;
    }

    public boolean noCollision(AABB box) { return noCollision(null, box); }

    // ---- maps ----

    public net.minecraft.world.level.saveddata.maps.MapItemSavedData getMapData(net.minecraft.world.level.saveddata.maps.MapId id) {
        return maps.get(id);
    }

    public void setMapData(net.minecraft.world.level.saveddata.maps.MapId id, net.minecraft.world.level.saveddata.maps.MapItemSavedData data) {
        maps.put(id, data);
    }

    public net.minecraft.world.level.saveddata.maps.MapId getFreeMapId() {
        // One above the highest stored id (none gives 0; ids 0 and 4 give 5), so an id never
        // stored comes back; the game's counter moves on at each call.
        return new net.minecraft.world.level.saveddata.maps.MapId(maps.keySet().stream().mapToInt(m -> m.id() + 1).max().orElse(0));
    }

    // ---- entities ----

    /** Adds the entity; on the server a cancelled EntityJoinLevelEvent keeps it out, as in the game. */
    public boolean addFreshEntity(Entity entity) {
        if (entity.level() != this) entity.setLevel(this);
        if (!isClientSide && net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                new net.neoforged.neoforge.event.entity.EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        // A second entity with the same UUID replaces the first here; the game refuses to add it.
        entities.put(entity.getUUID(), entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity.getUUID()); }

    public Iterable<Entity> getAllEntities() { return List.copyOf(entities.values()); }

    public Entity getEntity(int id) {
        for (Entity e : entities.values()) if (e.getId() == id) return e;
        return null;
    }

    public Entity getEntity(UUID id) { return entities.get(id); }

    public List<? extends Player> players() {
        return entities.values().stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    public Player getPlayerByUUID(UUID id) { return entities.get(id) instanceof Player p ? p : null; }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity e : entities.values())
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) out.add(e);
        return out;
    }

    public List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values())
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e)))
                out.add(type.cast(e));
        return out;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }

    /** The nearest player within distance (negative: any distance), skipping creative and spectator players when asked. */
    public Player getNearestPlayer(double x, double y, double z, double distance, boolean survivalOnly) {
        Player best = null;
        double bestSq = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player p : players()) {
            // With survivalOnly false, spectators still count here; the game skips them either
            // way.
            if (survivalOnly && (p.isCreative() || p.isSpectator())) continue;
            double d = p.distanceToSqr(x, y, z);
            if (d < bestSq) {
                bestSq = d;
                best = p;
            }
        }
        return best;
    }

    public Player getNearestPlayer(Entity entity, double distance) {
        return getNearestPlayer(entity.getX(), entity.getY(), entity.getZ(), distance, false);
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    /**
     * Game events reach no listeners here; the game passes them to listeners in range.
     */
    public void gameEvent(Entity source, Holder<GameEvent> event, Vec3 pos) {
    }

    public void gameEvent(Entity source, Holder<GameEvent> event, BlockPos pos) {
    }

    // ---- sound and particles: no-ops ----

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player except, BlockPos pos, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume,
            float pitch) {
    }

    public void playSound(Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }

    public void levelEvent(Player except, int type, BlockPos pos, int data) {
    }
}
