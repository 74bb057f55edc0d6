// Stand-in for Minecraft: net.minecraft.world.level.block.LanternBlock, with only what the mod calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class LanternBlock extends Block implements SimpleWaterloggedBlock {
    public static final MapCodec<LanternBlock> CODEC = simpleCodec(LanternBlock::new);
    public static final BooleanProperty HANGING = BlockStateProperties.HANGING;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    public LanternBlock(Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(HANGING, false).setValue(WATERLOGGED, false));
    }

    @Override
    protected MapCodec<LanternBlock> codec() { return CODEC; }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(HANGING, WATERLOGGED); }

    /** Stands on the block below, or hangs from the one above; placed under a block (its bottom face clicked) it hangs if it can. */
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Minecraft instead tries the vertical directions the player looks toward, nearest first,
        // and sets WATERLOGGED when placed in water; this stub uses the clicked face and leaves it
        // false.
        boolean under = ctx.getClickedFace() == Direction.DOWN;
        for (boolean hanging : new boolean[] {under, !under}) {
            BlockState s = defaultBlockState().setValue(HANGING, hanging);
            if (s.canSurvive(ctx.getLevel(), ctx.getClickedPos())) return s;
        }
        return null;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        Direction d = state.getValue(HANGING) ? Direction.UP : Direction.DOWN;
        return Block.canSupportCenter(level, pos.relative(d), d.getOpposite());
    }

    /** Its support gone, it breaks. */
    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return dir == (state.getValue(HANGING) ? Direction.UP : Direction.DOWN) && !state.canSurvive(level, pos) ? Blocks.AIR.defaultBlockState() : state;
    }
}
