/*
 * Declares a cube whose only block state is a horizontal facing, chosen at placement so that its
 * front points back at the player.
 */
package de.pelderix.medici.building;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * A faces-the-player cube: same model in every direction, just turned.
 */
public class FacingCubeBlock extends HorizontalDirectionalBlock {
    /**
     * simpleCodec needs only the block properties, since the block takes no other constructor
     * arguments.
     */
    public static final MapCodec<FacingCubeBlock> CODEC = simpleCodec(FacingCubeBlock::new);

    public FacingCubeBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        b.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The player's horizontal look direction is reversed, so a player looking north places the
        // block facing south, toward themselves.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }
}
