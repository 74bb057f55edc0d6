/*
 * A thin pole block, a centred column four pixels wide and a full block tall, that can hold water.
 * Its TOP flag is true unless another pole sits directly above it. The flag is set at placement
 * and refreshed whenever the upper neighbour changes. While waterlogged, the block reports a still
 * water source as its fluid and schedules a water tick on every shape update, so the surrounding
 * water keeps reacting.
 */
package de.pelderix.medici.decor;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class MooringPoleBlock extends Block implements SimpleWaterloggedBlock {
    public static final MapCodec<MooringPoleBlock> CODEC = simpleCodec(MooringPoleBlock::new);
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * Stays true for the highest pole in a vertical stack and false for every pole beneath it.
     */
    public static final BooleanProperty TOP = BooleanProperty.create("top");
    static final VoxelShape SHAPE = Block.box(6, 0, 6, 10, 16, 10);

    public MooringPoleBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(WATERLOGGED, false).setValue(TOP, true));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(WATERLOGGED, TOP);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        return defaultBlockState()
                .setValue(WATERLOGGED, level.getFluidState(pos).getType() == Fluids.WATER)
                .setValue(TOP, !level.getBlockState(pos.above()).is(this));
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos npos) {
        // Runs for a neighbour change from any side, before the direction check, so water flow is
        // updated around the pole.
        if (state.getValue(WATERLOGGED)) level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        if (dir == Direction.UP) {
            // Only the block above affects TOP; changes from every other side return the state
            // unchanged.
            return state.setValue(TOP, !neighbor.is(this));
        }
        return state;
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // A non-falling water source.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }
}
