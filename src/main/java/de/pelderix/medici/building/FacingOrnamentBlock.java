/*
 * Declares a waterloggable ornament with four facings. Its hitbox comes from one set of
 * north-space pixel boxes, which Boxes turns into a shape for each horizontal facing. The solid
 * flag decides whether that shape also collides. The wall flag lets a click on a block's side set
 * the facing. While the block is waterlogged it reports a water source and keeps scheduling water
 * ticks.
 */
package de.pelderix.medici.building;

import com.mojang.serialization.MapCodec;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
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
 * A horizontally facing ornament: the hitbox is rotated from one set of
 * pixel boxes, it can be waterlogged, collision is optional and wall
 * ornaments face away from the clicked wall.
 */
public class FacingOrnamentBlock extends HorizontalDirectionalBlock implements SimpleWaterloggedBlock {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;

    /**
     * Kept so that codec can rebuild the block with the same boxes.
     */
    protected final double[][] boxes;
    /**
     * Built once in the constructor, so getShape is a map lookup instead of a rotation on every
     * call.
     */
    private final Map<Direction, VoxelShape> shapes;
    protected final boolean solid;
    protected final boolean wall;

    public FacingOrnamentBlock(BlockBehaviour.Properties properties, double[][] boxes, boolean solid, boolean wall) {
        super(properties);
        this.boxes = boxes;
        this.shapes = Boxes.horizontal(boxes);
        this.solid = solid;
        this.wall = wall;
        // Without water at the spot, a new ornament is dry and faces north until placement sets
        // its state.
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(WATERLOGGED, false));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        // The codec closes over this block's boxes and flags, because simpleCodec passes only the
        // properties. Each call builds a new codec.
        return simpleCodec(p -> new FacingOrnamentBlock(p, boxes, solid, wall));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        b.add(FACING, WATERLOGGED);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos,
                                  CollisionContext ctx) {
        return shapes.get(state.getValue(FACING));
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos,
                                           CollisionContext ctx) {
        // Non-solid ornaments keep a hitbox but are not walkable obstacles.
        return solid ? shapes.get(state.getValue(FACING)) : Shapes.empty();
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // A wall ornament clicked on a horizontal face takes that face as its facing, so clicking
        // a wall's east side makes it face east, away from the wall. Floor and ceiling clicks, and
        // any click on a non-wall ornament, make it face the player instead.
        Direction face = ctx.getClickedFace();
        Direction facing = wall && face.getAxis().isHorizontal()
                ? face
                : ctx.getHorizontalDirection().getOpposite();
        // The block is waterlogged only when water already fills the placed position.
        return defaultBlockState()
                .setValue(FACING, facing)
                .setValue(WATERLOGGED, ctx.getLevel().getFluidState(ctx.getClickedPos()).getType() == Fluids.WATER);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level,
                                     BlockPos pos, BlockPos npos) {
        // A water tick is scheduled after each neighbour change, so the contained water can keep
        // flowing into the space around it.
        if (state.getValue(WATERLOGGED)) {
            level.scheduleTick(pos, Fluids.WATER, Fluids.WATER.getTickDelay(level));
        }
        return super.updateShape(state, dir, neighbor, level, pos, npos);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // While waterlogged, the block reports a water source, so the world treats the water
        // inside it as water.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }
}
