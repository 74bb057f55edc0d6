package de.pelderix.medici.arts;

import de.pelderix.medici.logic.statue.Glyphs;
import de.pelderix.medici.logic.statue.Skin;
import de.pelderix.medici.logic.statue.StatueBuilder;
import de.pelderix.medici.logic.statue.StatueOptions;
import de.pelderix.medici.logic.statue.VoxelModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.IntConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The colossus: a player's statue 32 blocks tall on its plinth, planned from
 * the skin, previewed, then raised a few hundred blocks per tick so the server
 * never stalls.
 */
public final class Colossus {
    private Colossus() {}

    /** One block of the plan. */
    public record Placement(BlockPos pos, BlockState state) {}

    /** A previewed plan waiting for the player's confirming click until {@code deadline} (server ticks). */
    public record Pending(UUID player, BlockPos origin, Direction facing, List<Placement> blocks, long deadline) {}

    /** Plans waiting for confirmation, by player. */
    public static final Map<UUID, Pending> PENDING = new ConcurrentHashMap<>();
    /** Players whose skin is being loaded for a plan. */
    public static final Set<UUID> MEASURING = ConcurrentHashMap.newKeySet();

    /** A build in progress: the next block to place and what to do when all stand. */
    static final class Build {
        final ServerLevel level;
        final List<Placement> blocks;
        final IntConsumer done;
        int next;

        Build(ServerLevel level, List<Placement> blocks, IntConsumer done) {
            this.level = level;
            this.blocks = blocks;
            this.done = done;
        }
    }

    static final List<Build> QUEUE = new ArrayList<>();

    /** The statue of the skin on its plinth, one voxel per block, in as many shades as the scheme has. */
    public static VoxelModel model(Skin skin, ArtDefs.ColossusScheme scheme, long seed) {
        return StatueBuilder.build(skin, new StatueOptions(StatueOptions.State.PRISTINE,
                StatueOptions.Pose.STANDING, 1, Math.max(1, scheme.shades().size()), seed));
    }

    /**
     * Every voxel as a block in the world: the model's y = 0 on the origin, its front (+z) toward
     * {@code facing} and its +x to the left of that.
     */
    public static List<Placement> plan(VoxelModel model, ArtDefs.ColossusScheme scheme, BlockPos origin, Direction facing) {
        Direction side = facing.getCounterClockWise();
        List<Placement> out = new ArrayList<>(model.size());
        model.forEach((k, cell) -> {
            int x = VoxelModel.x(k), y = VoxelModel.y(k), z = VoxelModel.z(k);
            BlockPos pos = origin.above(y).relative(side, x).relative(facing, z);
            out.add(new Placement(pos, block(scheme, cell)));
        });
        return out;
    }

    static BlockState block(ArtDefs.ColossusScheme scheme, VoxelModel.Cell cell) {
        List<ResourceLocation> shades = scheme.shades();
        ResourceLocation id = switch (cell.role()) {
            case SHADE -> shades.isEmpty() ? scheme.core() : shades.get(Math.min(cell.shade(), shades.size() - 1));
            case ORNAMENT -> scheme.ornament();
            case GLOW -> scheme.eyes();
            case PLINTH -> scheme.plinth();
            case PLINTH_TRIM -> scheme.plinthTrim();
            default -> scheme.core();
        };
        return BuiltInRegistries.BLOCK.get(id).defaultBlockState();
    }

    /** How many planned positions are taken by something that is not open air. */
    public static long blocked(ServerLevel level, List<Placement> blocks) {
        return blocks.stream().filter(b -> !level.getBlockState(b.pos()).canBeReplaced()).count();
    }

    /** Places the whole plan at once. */
    public static void placeNow(ServerLevel level, List<Placement> blocks) {
        for (Placement b : blocks) level.setBlock(b.pos(), b.state(), Block.UPDATE_CLIENTS);
    }

    /** Queues the plan for building; {@code done} gets the number of blocks once all stand. */
    public static void enqueue(ServerLevel level, List<Placement> blocks, IntConsumer done) {
        synchronized (QUEUE) {
            QUEUE.add(new Build(level, blocks, done));
        }
    }

    /**
     * Carves the name in front of the plinth: a plate on the origin's layer, made of the plinth's
     * stone with the glyphs in its trim, read by someone facing the statue.
     */
    public static void namePlate(ServerLevel level, BlockPos origin, Direction facing, int front, String name) {
        BlockPos edge = origin.relative(facing, front);
        BlockState plate = level.getBlockState(edge), groove = level.getBlockState(edge.above());
        int[] glyphs = Glyphs.of(name);
        int width = glyphs.length * 4 - 1;
        // The text runs to the reader's right, which is the statue's left, centred on the origin.
        Direction right = facing.getCounterClockWise();
        BlockPos start = origin.relative(right, -width / 2).relative(facing, front + 1);
        for (int i = 0; i < glyphs.length; i++)
            for (int col = 0; col < 3; col++)
                for (int row = 0; row < 5; row++) {
                    BlockPos p = start.relative(right, i * 4 + col).relative(facing, row);
                    if (level.getBlockState(p).canBeReplaced())
                        level.setBlock(p, Glyphs.carved(glyphs[i], col, row) ? groove : plate, Block.UPDATE_ALL);
                }
    }

    public static void sendDone(ServerPlayer p, int blocks) {
        p.sendSystemMessage(Component.translatable("message.medici.colossus.done", blocks));
        Gallery.award(p, "colossus");
    }

    /** Marks the corners and the crown of the plan with particles only the player sees. */
    public static void preview(ServerLevel level, UUID player, List<Placement> blocks) {
        if (blocks.isEmpty() || !(level.getPlayerByUUID(player) instanceof ServerPlayer sp)) return;
        int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, z0 = Integer.MAX_VALUE;
        int x1 = Integer.MIN_VALUE, y1 = Integer.MIN_VALUE, z1 = Integer.MIN_VALUE;
        for (Placement b : blocks) {
            BlockPos p = b.pos();
            x0 = Math.min(x0, p.getX()); y0 = Math.min(y0, p.getY()); z0 = Math.min(z0, p.getZ());
            x1 = Math.max(x1, p.getX()); y1 = Math.max(y1, p.getY()); z1 = Math.max(z1, p.getZ());
        }
        for (int x : new int[]{x0, x1 + 1})
            for (int z : new int[]{z0, z1 + 1})
                for (int y = y0; y <= y1 + 1; y += 4)
                    level.sendParticles(sp, ParticleTypes.END_ROD, true, x, y, z, 1, 0, 0, 0, 0);
    }

    /** Each tick the builds in order place up to the configured number of blocks between them; old plans expire. */
    public static void tick(MinecraftServer server) {
        PENDING.values().removeIf(p -> p.deadline() < server.getTickCount());
        int budget = ArtsConfig.COLOSSUS_BLOCKS_PER_TICK.get();
        List<Build> finished = new ArrayList<>();
        synchronized (QUEUE) {
            for (Build b : QUEUE) {
                while (budget > 0 && b.next < b.blocks.size()) {
                    Placement p = b.blocks.get(b.next++);
                    b.level.setBlock(p.pos(), p.state(), Block.UPDATE_CLIENTS);
                    budget--;
                }
                if (b.next >= b.blocks.size()) finished.add(b);
                if (budget == 0) break;
            }
            QUEUE.removeAll(finished);
        }
        // The callbacks run outside the lock: they place the name plate and tell the patron.
        for (Build b : finished) b.done.accept(b.blocks.size());
    }

    /** The server stops: builds in progress are finished at once, plans and measurements forgotten. */
    public static void stopping() {
        List<Build> rest;
        synchronized (QUEUE) {
            rest = new ArrayList<>(QUEUE);
            QUEUE.clear();
        }
        for (Build b : rest) {
            placeNow(b.level, b.blocks.subList(b.next, b.blocks.size()));
            b.done.accept(b.blocks.size());
        }
        PENDING.clear();
        MEASURING.clear();
    }
}
