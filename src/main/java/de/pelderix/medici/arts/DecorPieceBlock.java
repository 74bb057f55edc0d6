/*
 * A horizontally facing decorative block whose placement, support rule and outline are all chosen
 * by the Shape fixed at construction. Placement picks a facing, then keeps the state only if
 * canSurvive accepts it. updateShape re-runs the same support check on every neighbour change and
 * turns the block to air once support is gone. For wall pieces, getShape moves a thin slab against
 * the supporting block.
 */
package de.pelderix.medici.arts;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/** Decorative furnishing pieces with a horizontal facing, in one of several shapes. */
public class DecorPieceBlock extends HorizontalDirectionalBlock {

    public enum Shape {
        /** Hanging from the ceiling. */
        CHANDELIER,
        /** Wall-mounted mirror. */
        MIRROR,
        /** Decorative vase on the floor. */
        VASE,
        /** Wall hanging. */
        CURTAIN,
        /** Floor runner — a strip of carpet centered on the tile. */
        RUNNER
    }

    private final Shape shape;

    public DecorPieceBlock(BlockBehaviour.Properties p, Shape shape) {
        super(p);
        this.shape = shape;
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        // simpleCodec passes only the properties, so the lambda captures this block's shape to
        // rebuild an equivalent block.
        return simpleCodec(p -> new DecorPieceBlock(p, shape));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        b.add(FACING);
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        Direction f = switch (shape) {
            // Wall pieces face away from the clicked side; otherwise they face the player.
            case MIRROR, CURTAIN -> ctx.getClickedFace().getAxis().isHorizontal()
                    ? ctx.getClickedFace() : ctx.getHorizontalDirection().getOpposite();
            default -> ctx.getHorizontalDirection().getOpposite();
        };
        BlockState s = defaultBlockState().setValue(FACING, f);
        // A null state cancels placement, so a piece never appears where it could not stay.
        return s.canSurvive(ctx.getLevel(), ctx.getClickedPos()) ? s : null;
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return switch (shape) {
            // The block above must offer centre support on its downward face.
            case CHANDELIER -> Block.canSupportCenter(level, pos.above(), Direction.DOWN);
            case MIRROR, CURTAIN -> {
                Direction f = state.getValue(FACING);
                // The neighbour behind the piece, opposite its facing, must have a sturdy face
                // pointing back at this block.
                yield level.getBlockState(pos.relative(f.getOpposite()))
                        .isFaceSturdy(level, pos.relative(f.getOpposite()), f);
            }
            // Any non-air block counts as support here, even a non-full one.
            default -> !level.getBlockState(pos.below()).isAir(); // floor decor needs something below
        };
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState nb, LevelAccessor level,
                                     BlockPos pos, BlockPos nbPos) {
        // Support is checked on every neighbour update, not only the one that changed, so losing
        // support from any side removes the piece.
        return !canSurvive(state, level, pos) ? Blocks.AIR.defaultBlockState()
                : super.updateShape(state, dir, nb, level, pos, nbPos);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        Direction f = state.getValue(FACING);
        return switch (shape) {
            case CHANDELIER -> Shapes.or(Block.box(3, 2, 3, 13, 9, 13),
                    Block.box(7, 9, 7, 9, 16, 9)); // body + chain
            case VASE -> Block.box(5, 0, 5, 11, 10, 11);
            // This box does not depend on facing: it covers the full x width and z from 3 to 13.
            case RUNNER -> Block.box(0, 0, 3, 16, 1, 13);
            // The 2-pixel slab sits on the side opposite the facing; the default covers NORTH,
            // with the backing block to the south at z 14 to 16.
            case MIRROR, CURTAIN -> switch (f) {
                case SOUTH -> Block.box(1, 0, 0, 15, 16, 2);
                case WEST -> Block.box(14, 0, 1, 16, 16, 15);
                case EAST -> Block.box(0, 0, 1, 2, 16, 15);
                default -> Block.box(1, 0, 14, 15, 16, 16);
            };
        };
    }
}
