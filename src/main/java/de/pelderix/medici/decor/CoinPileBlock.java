/*
 * A stackable pile block whose height grows in steps of two pixels, from one layer up to a full
 * block at eight. Using the pile's own item on an existing pile makes canBeReplaced accept the
 * placement in place, and getStateForPlacement then reads that pile and adds one layer. The pile
 * needs a block below that can support its centre on the top face, and updateShape turns it into
 * air once that support is gone.
 */
package de.pelderix.medici.decor;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class CoinPileBlock extends Block {
    public static final MapCodec<CoinPileBlock> CODEC = simpleCodec(CoinPileBlock::new);
    public static final IntegerProperty LAYERS = IntegerProperty.create("layers", 1, 8);
    /**
     * Indexed directly by layer count, so slot 0 stays unset and is never read because LAYERS
     * starts at 1. Layer i is 2*i pixels tall: for example, 3 layers give a box from y 0 to 6, and
     * 8 layers give a full 16.
     */
    static final VoxelShape[] SHAPES = new VoxelShape[9];
    static {
        for (int i = 1; i <= 8; i++) {
            SHAPES[i] = Block.box(1, 0, 1, 15, 2 * i, 15);
        }
    }

    public CoinPileBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(LAYERS, 1));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LAYERS);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPES[state.getValue(LAYERS)];
    }

    @Override
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext ctx) {
        // In-place stacking needs all three conditions: the held item is this block's item, the
        // pile has fewer than 8 layers, and the click was on the pile's top face when the pile
        // itself is the target. A full pile therefore refuses, and placement goes to the
        // neighbouring position instead.
        return ctx.getItemInHand().is(asItem())
                && state.getValue(LAYERS) < 8
                && (!ctx.replacingClickedOnBlock() || ctx.getClickedFace() == Direction.UP);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // After canBeReplaced accepted, the placement position is the existing pile, so its state
        // is read here. Math.min caps the count at 8: for example, 5 becomes 6.
        BlockState here = ctx.getLevel().getBlockState(ctx.getClickedPos());
        if (here.is(this)) {
            return here.setValue(LAYERS, Math.min(8, here.getValue(LAYERS) + 1));
        }
        return defaultBlockState();
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Checks the block below the pile, not the pile's own position.
        return Block.canSupportCenter(level, pos.below(), Direction.UP);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Losing support removes the pile instead of leaving it floating.
        return !state.canSurvive(level, pos) ? Blocks.AIR.defaultBlockState()
                : super.updateShape(state, dir, neighbor, level, pos, neighborPos);
    }
}
