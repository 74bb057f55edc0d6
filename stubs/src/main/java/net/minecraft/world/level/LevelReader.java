// Stand-in for Minecraft: net.minecraft.world.level.LevelReader, with only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.core.Registry;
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

    /** Light is not simulated: open sky is full bright, anything under a block is dark. */
    default int getRawBrightness(BlockPos pos, int skyDarken) {
        return canSeeSky(pos) ? Math.max(0, 15 - skyDarken) : getLightEmission(pos);
    }

    default int getMaxLocalRawBrightness(BlockPos pos) { return getRawBrightness(pos, 0); }

    default boolean canSeeSky(BlockPos pos) {
        return pos.getY() >= getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ());
    }
}
