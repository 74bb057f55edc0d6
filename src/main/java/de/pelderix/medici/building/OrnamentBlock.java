/*
 * Defines a decorative block whose outline is built once in the constructor from its box array and
 * returned for every state. Its collision is either that same outline or empty, depending on the
 * solid flag. The WATERLOGGED property is set at placement from the fluid at the clicked position
 * and reported back as a water source through getFluidState. It keeps water flowing by scheduling
 * a water tick whenever a neighbour changes.
 */
package de.pelderix.medici.building;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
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
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * An ornament that looks the same from every side: its hitbox is built from
 * pixel boxes, it can be waterlogged and collision is optional.
 */
public class OrnamentBlock extends Block implements SimpleWaterloggedBlock {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * Kept alongside the built shape so that the codec can construct an identical block again.
     */
    protected final double[][] boxes;
    private final VoxelShape shape;
    protected final boolean solid;

    public OrnamentBlock(BlockBehaviour.Properties properties, double[][] boxes, boolean solid) {
        super(properties);
        this.boxes = boxes;
        // Built here once, so getShape and getCollisionShape return the same object instead of
        // rebuilding it per call.
        this.shape = Boxes.of(boxes);
        this.solid = solid;
        registerDefaultState(stateDefinition.any().setValue(WATERLOGGED, false));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        // The lambda captures this instance's boxes and solid flag, so a decoded block has the
        // same geometry and only its properties come from the data.
        return simpleCodec(p -> new OrnamentBlock(p, boxes, solid));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        b.add(WATERLOGGED);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return shape;
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // A non-solid ornament can still be targeted through its outline, but entities walk
        // through it.
        return solid ? shape : Shapes.empty();
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        return defaultBlockState().setValue(WATERLOGGED,
                ctx.getLevel().getFluidState(ctx.getClickedPos()).getType() == Fluids.WATER);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level,
                                     BlockPos pos, BlockPos npos) {
        // Scheduling water's own tick lets adjacent water spread into or drain around the block
        // after the change, as vanilla waterlogged blocks do.
        if (state.getValue(WATERLOGGED)) level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        return super.updateShape(state, dir, neighbor, level, pos, npos);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // Reports still source water, so a waterlogged ornament behaves as a full water block for
        // fluid checks.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }
}
