/*
 * Defines a single-block shop with a horizontal facing, built from the vending machine's parts.
 * Its block entity comes from VendingBlockEntity.stall, its ticker calls serverTick for the
 * MARKET_STALL_BE type, and a right click goes to VendingBlock.use at the clicked position itself.
 * Placement turns the stall toward the placer and makes a Player placer its owner. Removal calls
 * dropContents before the superclass removes the block entity.
 */
package de.pelderix.medici.shop;

import com.mojang.serialization.MapCodec;

import de.pelderix.medici.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/** The market stall: a one-block shop with a single offer, used like the vending machine. */
public class MarketStallBlock extends BaseEntityBlock {

    public static final MapCodec<MarketStallBlock> CODEC = simpleCodec(MarketStallBlock::new);
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    public MarketStallBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        b.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The stall faces the placer: a player looking south gets a stall whose front points
        // north, back toward them.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // The owner is set only when a Player placed the stall and the entity at the position is a
        // VendingBlockEntity.
        if (placer instanceof Player p && level.getBlockEntity(pos) instanceof VendingBlockEntity be) be.setOwner(p);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Unlike the two-block machine, the stall has a single position and no halves, so the
        // entity is created without a half check.
        return VendingBlockEntity.stall(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide ? null
                : createTickerHelper(type, ModRegistry.MARKET_STALL_BE.get(), (l, p, s, be) -> be.serverTick());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // With only one block, the clicked position is also the shop position; VendingBlock.use
        // chooses between the owner's menu and the shop screen.
        return VendingBlock.use(level, pos, player);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof VendingBlockEntity be) {
            // dropContents runs while the block entity still exists; super.onRemove removes it
            // afterwards.
            be.dropContents();
        }
        super.onRemove(state, level, pos, newState, moved);
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rot) {
        // Rotation changes FACING only, just as the press does.
        return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring gives a half turn only when the facing lies on the mirror's axis, and it is
        // applied through rotate above.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }
}
