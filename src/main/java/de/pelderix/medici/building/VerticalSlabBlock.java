package de.pelderix.medici.building;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Half a block standing upright: it fills the half on its FACING side, so a
 * slab set against a wall leans on that wall.
 */
public class VerticalSlabBlock extends FacingOrnamentBlock {
    /** The north half, as the model draws it. */
    static final double[][] HALF = {{0, 0, 0, 16, 16, 8}};

    public VerticalSlabBlock(BlockBehaviour.Properties properties) {
        super(properties, HALF, true, false);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return simpleCodec(VerticalSlabBlock::new);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // A click on a wall's side sets the slab against that wall; on a floor or ceiling the slab
        // takes the far half of the block, seen from the placer.
        Direction face = ctx.getClickedFace();
        Direction facing = face.getAxis().isHorizontal() ? face.getOpposite() : ctx.getHorizontalDirection();
        return super.getStateForPlacement(ctx).setValue(FACING, facing);
    }
}
