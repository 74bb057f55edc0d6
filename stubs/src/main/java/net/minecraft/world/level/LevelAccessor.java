// Stand-in for Minecraft: net.minecraft.world.level.LevelAccessor, with only what the mod calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;

/** Reads and writes a level. */
public interface LevelAccessor extends LevelReader {
    boolean setBlock(BlockPos pos, BlockState state, int flags);

    boolean removeBlock(BlockPos pos, boolean moved);

    boolean destroyBlock(BlockPos pos, boolean drop);

    void scheduleTick(BlockPos pos, Block block, int delay);

    void scheduleTick(BlockPos pos, Fluid fluid, int delay);

    MinecraftServer getServer();

    RandomSource getRandom();

    long getGameTime();

    /**
     * This stub returns game time, while Minecraft returns the level's day time, which is kept
     * separately.
     */
    default long dayTime() { return getGameTime(); }
}
