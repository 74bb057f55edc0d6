/*
 * Block for a rentable chest: it faces the player who placed it, has a fixed slightly inset box
 * shape, and makes that player the owner. A right-click on the server picks one of four outcomes
 * from the player's role: sneaking managers get the screen with the management flag set, anyone
 * allowed to open it gets the chest, managers locked out by a renter get a message naming the
 * renter, and everyone else gets the screen with the flag cleared. The block entity drops its
 * items and coins only when the block is replaced by a different block.
 */
package de.pelderix.medici.access;

import com.mojang.serialization.MapCodec;

import de.pelderix.medici.net.MediciNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A chest players can rent - other players cannot open it while it is leased. */
public class RentalChestBlock extends BaseEntityBlock {

    public static final MapCodec<RentalChestBlock> CODEC = simpleCodec(RentalChestBlock::new);

    /**
     * One pixel inset on each side and two pixels short of a full block at the top.
     */
    static final VoxelShape SHAPE = Block.box(1, 0, 1, 15, 14, 15);

    public RentalChestBlock(Properties properties) {
        super(properties);
        // NORTH is only the registered default; placement and rotation set the real facing.
        registerDefaultState(stateDefinition.any().setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        b.add(HorizontalDirectionalBlock.FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Opposite of the placer's horizontal facing, so the front turns toward whoever placed it.
        return defaultBlockState().setValue(
                HorizontalDirectionalBlock.FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RentalChestBlockEntity(pos, state);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // Only a player placer becomes owner; any other placer leaves the owner unset.
        if (placer instanceof Player p && level.getBlockEntity(pos) instanceof RentalChestBlockEntity be) {
            be.setOwner(p);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        if (level.getBlockEntity(pos) instanceof RentalChestBlockEntity be) {
            // The client reports success without checking anything; the server branch below makes
            // every access decision.
            if (level.isClientSide) {
                return InteractionResult.SUCCESS;
            }
            ServerPlayer sp = (ServerPlayer) player;
            boolean manage = be.canManage(player);
            // Sneaking managers get the management screen.
            if (manage && player.isShiftKeyDown()) {
                MediciNetwork.OpenScreen.send(sp, pos, 2, true);
            } else if (be.mayOpen(sp)) {
                be.open(sp);
            } else if (manage) {
                // Manager, but the chest is rented out to someone else
                sp.displayClientMessage(Component.translatable("message.medici.rental.rented_out", be.renterName()), true);
            } else {
                // Players with no access get the same screen with the flag set to false, unlike
                // the management branch.
                MediciNetwork.OpenScreen.send(sp, pos, 2, false);
            }
            // Every handled server branch consumes the interaction, whether it opened something or
            // only showed a message.
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Block-state changes that keep the same block, such as rotation, skip this, so the
        // contents drop only when the block itself is replaced or removed.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof RentalChestBlockEntity be) {
            be.dropAll();
        }
        super.onRemove(state, level, pos, newState, moved);
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rot) {
        return state.setValue(HorizontalDirectionalBlock.FACING,
                rot.rotate(state.getValue(HorizontalDirectionalBlock.FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is done by rotating the facing with the rotation that the mirror gives for it.
        return state.rotate(mirror.getRotation(state.getValue(HorizontalDirectionalBlock.FACING)));
    }
}
