/*
 * A horizontal facing block that keeps TradingHouses in step with where it stands. Placing it on a
 * server adds its position; removing it, or replacing it with a different block, removes that
 * position. Using it without an item shows the status text that TradingHouses returns for its
 * position.
 */
package de.pelderix.medici.townsfolk;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The Trading House: registered with TradingHouses while placed; using it
 * shows its status.
 */
public class TradingHouseBlock extends HorizontalDirectionalBlock {
    /**
     * Built from the block properties alone, which fits a block with no extra constructor
     * arguments.
     */
    public static final MapCodec<TradingHouseBlock> CODEC = simpleCodec(TradingHouseBlock::new);

    /**
     * In pixels: inset by one on each horizontal side and one pixel short of a full block in
     * height.
     */
    static final VoxelShape SHAPE = Block.box(1, 0, 1, 15, 15, 15);

    public TradingHouseBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override protected MapCodec<? extends HorizontalDirectionalBlock> codec() { return CODEC; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        b.add(FACING);
    }
    @Override public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The opposite of the placer's facing, so the front points toward the player who placed
        // it.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }
    @Override protected VoxelShape getShape(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return SHAPE; }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState old, boolean moved) {
        // A state change within this same block, such as a new facing, is not added a second time.
        if (level instanceof ServerLevel sl && !old.is(this)) {
            TradingHouses.get(sl.getServer()).add(sl, pos);
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Registration is dropped only when a different block takes the place, not on a state
        // change of this one.
        if (level instanceof ServerLevel sl && !newState.is(this)) {
            TradingHouses.get(sl.getServer()).remove(sl, pos);
        }
        // super runs in every case so the base removal handling still happens.
        super.onRemove(state, level, pos, newState, moved);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (level instanceof ServerLevel sl) {
            // true shows the status in the action bar instead of the chat.
            player.displayClientMessage(TradingHouses.get(sl.getServer()).status(sl, pos), true);
        }
        // Both sides report success, so the client swings its hand while only the server builds
        // the status.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
