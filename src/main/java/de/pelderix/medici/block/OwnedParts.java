package de.pelderix.medici.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;

/**
 * Resolves the owned block entity of two-block-tall blocks, whose upper
 * half carries no block entity of its own.
 */
public final class OwnedParts {
    private OwnedParts() {}

    /** The lower half when {@code pos} is a tall block's upper half and
     *  there is an owned block under it; null otherwise. */
    public static OwnedBlockEntity lower(BlockGetter level, BlockPos pos) {
        BlockState s = level.getBlockState(pos);
        // hasProperty is checked first because getValue fails on a state without the property.
        // Lower halves and single blocks return null.
        if (!s.hasProperty(BlockStateProperties.DOUBLE_BLOCK_HALF)
                || s.getValue(BlockStateProperties.DOUBLE_BLOCK_HALF) != DoubleBlockHalf.UPPER) {
            return null;
        }
        // Only the block directly below is checked; any other block entity there yields null.
        return level.getBlockEntity(pos.below()) instanceof OwnedBlockEntity o ? o : null;
    }
}
