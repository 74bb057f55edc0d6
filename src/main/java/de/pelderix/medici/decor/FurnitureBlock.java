/*
 * A decorative block that faces one horizontal direction, with an outline built from boxes in
 * pixel units (0..16). The constructor rotates the box list once for each horizontal direction
 * into a map, so getShape is only a lookup by FACING. On placement the block faces the player,
 * opposite to their horizontal look direction. The codec rebuilds a block with the same box list.
 */
package de.pelderix.medici.decor;

import com.mojang.serialization.MapCodec;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FurnitureBlock extends HorizontalDirectionalBlock {
    /** Boxes are authored facing north. */
    public static final double[][] ABACUS = {{2, 0, 6, 14, 10, 10}};
    /**
     * Each row is minX, minY, minZ, maxX, maxY, maxZ; several rows are merged into one shape.
     */
    public static final double[][] SCALES = {{3, 0, 5, 13, 12, 11}};
    public static final double[][] DESK = {{0, 0, 0, 16, 14, 16}};

    /**
     * Holds only the four horizontal directions, which are all the values FACING can take, so the
     * lookup always finds a shape.
     */
    private final Map<Direction, VoxelShape> shapes = new EnumMap<>(Direction.class);
    private final double[][] boxes;

    public FurnitureBlock(BlockBehaviour.Properties properties, double[][] boxes) {
        super(properties);
        this.boxes = boxes;
        for (Direction d : Direction.Plane.HORIZONTAL) shapes.put(d, rotate(boxes, d));
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    /** Rotates boxes authored facing north to the given horizontal direction. */
    static VoxelShape rotate(double[][] boxes, Direction d) {
        VoxelShape shape = Shapes.empty();
        for (double[] box : boxes) {
            // Rotation only moves x and z; the y bounds box[1] and box[4] pass through unchanged.
            double x1 = box[0], z1 = box[2], x2 = box[3], z2 = box[5];
            double[] r = switch (d) {
                case SOUTH -> new double[]{16 - x2, 16 - z2, 16 - x1, 16 - z1};
                case WEST  -> new double[]{z1, 16 - x2, z2, 16 - x1};
                // Trace with SCALES (x 3..13, z 5..11) facing EAST: x becomes 16-11..16-5 = 5..11
                // and z becomes 3..13. SOUTH mirrors both axes, and the default case keeps NORTH
                // as authored.
                case EAST  -> new double[]{16 - z2, x1, 16 - z1, x2};
                default    -> new double[]{x1, z1, x2, z2};
            };
            // The rotated boxes are combined by union, so overlapping rows are allowed.
            shape = Shapes.or(shape, Block.box(r[0], box[1], r[1], r[2], box[4], r[3]));
        }
        return shape;
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        // Builds a new codec on each call, capturing this instance's box list so decoded blocks
        // get the same shape.
        return simpleCodec(p -> new FurnitureBlock(p, boxes));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return shapes.get(state.getValue(FACING));
    }
}
