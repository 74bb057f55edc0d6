// Stand-in for the SecurityCraft mod API: net.geforcemods.securitycraft.api.IDoorActivator, with only what the mod calls.
package net.geforcemods.securitycraft.api;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Tells whether a block opens a neighbouring secured door. */
public interface IDoorActivator {
    boolean isPowering(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, Direction direction,
                       int distance);

    List<Block> getBlocks();
}
