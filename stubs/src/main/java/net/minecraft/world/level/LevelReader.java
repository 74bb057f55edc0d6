// Stand-in for Minecraft: net.minecraft.world.level.LevelReader, with only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.core.Registry;
import java.util.Map;
import net.minecraft.world.level.levelgen.Heightmap;

/** Reads a level: blocks, heights, light and registries. */
public interface LevelReader extends BlockGetter {
    boolean isClientSide();

    RegistryAccess registryAccess();

    default <T> HolderLookup<T> holderLookup(ResourceKey<? extends Registry<? extends T>> key) {
        return registryAccess().lookupOrThrow(key);
    }

    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }

    default boolean isLoaded(BlockPos pos) { return !isOutsideBuildHeight(pos); }

    default boolean hasChunkAt(BlockPos pos) { return isLoaded(pos); }

    /** The y above the topmost block at x, z that blocks motion. */
    default int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            if (type.isOpaque().test(getBlockState(new BlockPos(x, y, z)))) return y + 1;
        }
        return getMinBuildHeight();
    }

    default BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    /**
     * A plain light model, no light engine: sky light 15 where the sky is seen, else 0; block light
     * from each light-emitting block, one less per step, spreading only through blocks that let light
     * through (a flood of at most 14 steps from pos).
     */
    default int getRawBrightness(BlockPos pos, int skyDarken) {
        int best = canSeeSky(pos) ? Math.max(0, 15 - skyDarken) : 0;
        java.util.Map<BlockPos, Integer> seen = new java.util.HashMap<>(Map.of(pos, 0));
        java.util.ArrayDeque<BlockPos> open = new java.util.ArrayDeque<>(java.util.List.of(pos));
        while (!open.isEmpty() && best < 15) {
            BlockPos p = open.poll();
            int d = seen.get(p);
            net.minecraft.world.level.block.state.BlockState s = getBlockState(p);
            best = Math.max(best, s.getLightEmission() - d);
            if (d >= 14 || (d > 0 && s.getLightBlock(this, p) >= 15)) continue;
            for (net.minecraft.core.Direction dir : net.minecraft.core.Direction.values()) {
                BlockPos q = p.relative(dir);
                if (seen.putIfAbsent(q, d + 1) == null) open.add(q);
            }
        }
        return best;
    }

    default int getMaxLocalRawBrightness(BlockPos pos) { return getRawBrightness(pos, 0); }

    default boolean canSeeSky(BlockPos pos) {
        return pos.getY() >= getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ());
    }
}
