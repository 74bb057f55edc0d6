// Stand-in for Minecraft: net.minecraft.gametest.framework.GameTestHelper, with only what the mod calls.
package net.minecraft.gametest.framework;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A test's view of its structure: positions relative to the origin, assertions that throw, and the
 * delayed work and success conditions a runner drives through {@link #tick()}.
 */
public class GameTestHelper {
    private record Delayed(long at, Runnable action) {
    }

    private final ServerLevel level;
    private final BlockPos origin;
    private final BlockPos size;
    private final List<Delayed> delayed = new ArrayList<>();
    private final List<Runnable> conditions = new ArrayList<>();
    private final List<GameTestSequence> sequences = new ArrayList<>();
    private long tick;
    private boolean succeeded;
    private Throwable failure;
    private Throwable lastConditionFailure;

    public GameTestHelper(ServerLevel level, BlockPos origin, BlockPos size) {
        this.level = level;
        this.origin = origin;
        this.size = size;
    }

    public ServerLevel getLevel() {
        return level;
    }

    /**
     * Positions are shifted by the origin only; Minecraft's helper also applies the test's
     * structure rotation, so relative coordinates agree with it only for unrotated tests.
     */
    public BlockPos absolutePos(BlockPos rel) {
        return origin.offset(rel.getX(), rel.getY(), rel.getZ());
    }

    public BlockPos relativePos(BlockPos abs) {
        return abs.offset(-origin.getX(), -origin.getY(), -origin.getZ());
    }

    public Vec3 absoluteVec(Vec3 rel) {
        return rel.add(origin.getX(), origin.getY(), origin.getZ());
    }

    AABB bounds() {
        BlockPos far = origin.offset(size.getX(), size.getY(), size.getZ());
        return new AABB(origin.getX(), origin.getY(), origin.getZ(), far.getX(), far.getY(), far.getZ());
    }

    public void setBlock(BlockPos rel, Block block) {
        setBlock(rel, block.defaultBlockState());
    }

    public void setBlock(BlockPos rel, BlockState state) {
        level.setBlockAndUpdate(absolutePos(rel), state);
    }

    public BlockState getBlockState(BlockPos rel) {
        return level.getBlockState(absolutePos(rel));
    }

    public BlockEntity getBlockEntity(BlockPos rel) {
        return level.getBlockEntity(absolutePos(rel));
    }

    public void destroyBlock(BlockPos rel) {
        level.destroyBlock(absolutePos(rel), false);
    }

    public <E extends Entity> E spawn(EntityType<E> type, BlockPos rel) {
        return spawn(type, rel.getX() + 0.5f, rel.getY(), rel.getZ() + 0.5f);
    }

    /**
     * Unlike Minecraft's helper, this spawn neither throws when the type creates no entity nor
     * marks a spawned mob as persistent.
     */
    public <E extends Entity> E spawn(EntityType<E> type, float x, float y, float z) {
        E e = type.create(level);
        Vec3 at = absoluteVec(new Vec3(x, y, z));
        e.moveTo(at.x, at.y, at.z, 0f, 0f);
        level.addFreshEntity(e);
        return e;
    }

    @SuppressWarnings("unchecked")
    public <E extends Entity> List<E> getEntities(EntityType<E> type, BlockPos rel, double radius) {
        List<E> out = new ArrayList<>();
        for (Entity e : level.getEntitiesOfClass(Entity.class, new AABB(absolutePos(rel)).inflate(radius))) {
            if (e.getType() == type) out.add((E) e);
        }
        return out;
    }

    public ServerPlayer makeMockServerPlayerInLevel() {
        ServerPlayer p = MockPlayers.create(level);
        p.moveTo(origin.getX() + 0.5, origin.getY() + 1, origin.getZ() + 0.5, 0f, 0f);
        // The mock player joins the server like any player: on the player list, logged in.
        level.getServer().getPlayerList().addPlayer(p);
        level.addFreshEntity(p);
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(
                new net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent(p));
        return p;
    }

    public void assertTrue(boolean condition, String message) {
        if (!condition) throw new GameTestAssertException(message);
    }

    public void assertFalse(boolean condition, String message) {
        assertTrue(!condition, message);
    }

    public void fail(String message) {
        throw new GameTestAssertException(message);
    }

    /**
     * A failed block assertion here throws a plain GameTestAssertException with the position only
     * in its message; Minecraft's helper throws GameTestAssertPosException, which carries the
     * position.
     */
    public void assertBlockPresent(Block block, BlockPos rel) {
        assertTrue(getBlockState(rel).is(block), "expected " + block + " at " + rel);
    }

    public void assertBlockNotPresent(Block block, BlockPos rel) {
        assertFalse(getBlockState(rel).is(block), "did not expect " + block + " at " + rel);
    }

    public <T extends Comparable<T>> void assertBlockProperty(BlockPos rel, Property<T> property, T value) {
        T actual = getBlockState(rel).getValue(property);
        assertTrue(value.equals(actual), "expected " + property + " = " + value + " at " + rel + ", was " + actual);
    }

    public void assertEntityPresent(EntityType<?> type) {
        for (Entity e : level.getEntitiesOfClass(Entity.class, bounds())) {
            if (e.getType() == type) return;
        }
        fail("expected an entity of type " + type);
    }

    public void succeed() {
        succeeded = true;
    }

    public void succeedWhen(Runnable condition) {
        conditions.add(condition);
    }

    public void runAfterDelay(long ticks, Runnable action) {
        delayed.add(new Delayed(tick + ticks, action));
    }

    public GameTestSequence startSequence() {
        GameTestSequence s = new GameTestSequence(this);
        sequences.add(s);
        return s;
    }

    /** One game tick of the test: due delayed work, sequences, then the success conditions. */
    public void tick() {
        if (isDone()) return;
        tick++;
        try {
            for (Delayed d : List.copyOf(delayed)) {
                if (d.at() <= tick) {
                    delayed.remove(d);
                    d.action().run();
                }
            }
            sequences.removeIf(s -> !s.tick(tick));
            for (Runnable c : List.copyOf(conditions)) {
                try {
                    c.run();
                    succeed();
                } catch (GameTestAssertException e) {
                    // Not yet; tried again next tick.
                    lastConditionFailure = e;
                }
            }
        } catch (Throwable t) {
            failure = t;
        }
    }

    /** Records a failure thrown by the test function itself or reported by the runner (e.g. a timeout). */
    public void fail(Throwable t) {
        failure = t;
    }

    public boolean isDone() {
        return succeeded || failure != null;
    }

    public boolean hasSucceeded() {
        return succeeded && failure == null;
    }

    public Throwable getFailure() {
        return failure;
    }

    /** Why a success condition last did not hold (for the runner's timeout message), or null. */
    public Throwable lastConditionFailure() {
        return lastConditionFailure;
    }

    void conditionFailed(Throwable t) {
        lastConditionFailure = t;
    }

    public long getTick() {
        return tick;
    }
}
