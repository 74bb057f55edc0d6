/*
 * Defines a two-block-tall shop. Both halves are states of this same block, told apart by HALF,
 * and only the lower half gets a VendingBlockEntity. getStateForPlacement refuses a spot whose
 * block above is outside the build height or cannot be replaced. setPlacedBy then writes the upper
 * half, and updateShape turns either half to air once its partner is gone. A click on the upper
 * half is moved one block down before the shared use method, which MarketStallBlock also calls,
 * opens the owner's menu or sends the shop screen payload.
 */
package de.pelderix.medici.shop;

import com.mojang.serialization.MapCodec;

import de.pelderix.medici.net.MediciNetwork;
import de.pelderix.medici.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The vending machine, two blocks tall. The lower half holds the shop; either
 * half opens it: the owner's menu for a manager, the shop screen for everyone else.
 */
public class VendingBlock extends BaseEntityBlock {

    public static final MapCodec<VendingBlock> CODEC = simpleCodec(VendingBlock::new);
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    /**
     * HALF tells the two positions apart; the upper half gets its FACING copied from the lower
     * state when it is written.
     */
    public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;

    public VendingBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(HALF, DoubleBlockHalf.LOWER));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        b.add(FACING, HALF);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Only where the block above can take the upper half.
        BlockPos above = ctx.getClickedPos().above();
        // Returning null makes the placement fail outright, so on the top build layer no block is
        // placed at all.
        if (ctx.getLevel().isOutsideBuildHeight(above) || !ctx.getLevel().getBlockState(above).canBeReplaced(ctx)) return null;
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // The upper half reuses the placed state with only HALF changed, so its FACING matches the
        // lower half's.
        level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER), 3);
        if (placer instanceof Player p && level.getBlockEntity(pos) instanceof VendingBlockEntity be) be.setOwner(p);
    }

    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level,
                                     BlockPos pos, BlockPos neighborPos) {
        // Losing the other half takes this one down too.
        DoubleBlockHalf half = state.getValue(HALF);
        // A half reacts only to the neighbor where its partner belongs: above for LOWER, below for
        // UPPER. That neighbor counts only if it is this block with the opposite HALF. For
        // example, once the upper half is broken, the lower half sees air above and becomes air
        // too.
        if (dir == (half == DoubleBlockHalf.LOWER ? Direction.UP : Direction.DOWN)
                && !(neighbor.is(this) && neighbor.getValue(HALF) != half)) {
            return Blocks.AIR.defaultBlockState();
        }
        // Changes on any other side fall back to the default shape handling.
        return super.updateShape(state, dir, neighbor, level, pos, neighborPos);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // The upper half has no block entity, so any code that reaches the shop from there must
        // look one block down.
        return state.getValue(HALF) == DoubleBlockHalf.LOWER ? new VendingBlockEntity(pos, state) : null;
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the lower half has a block entity, so serverTick runs once per machine.
        return level.isClientSide ? null
                : createTickerHelper(type, ModRegistry.VENDING_BE.get(), (l, p, s, be) -> be.serverTick());
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // Either half leads to the lower position, where the VendingBlockEntity lives.
        BlockPos shop = state.getValue(HALF) == DoubleBlockHalf.UPPER ? pos.below() : pos;
        return use(level, shop, player);
    }

    /** A manager who is not sneaking gets the owner's menu; anyone else the shop screen. */
    static InteractionResult use(Level level, BlockPos pos, Player player) {
        // A position without a VendingBlockEntity passes on both sides before the client's SUCCESS
        // is returned.
        if (!(level.getBlockEntity(pos) instanceof VendingBlockEntity be)) return InteractionResult.PASS;
        if (level.isClientSide) return InteractionResult.SUCCESS;
        if (player instanceof ServerPlayer sp) {
            // Sneaking lets a manager see the customer's shop screen; a non-manager gets the shop
            // screen whether sneaking or not.
            if (!player.isShiftKeyDown() && be.canManage(player)) {
                sp.openMenu(be, buf -> VendingMenu.write(buf, be));
            } else {
                // The payload carries the shop position, so a click on the upper half still sends
                // the client the lower position.
                MediciNetwork.OpenScreen.send(sp, pos, 3, false);
            }
        }
        // A player who is not a ServerPlayer gets no screen on the server but still consumes the
        // click.
        return InteractionResult.CONSUME;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Only the lower half passes the entity check, so a machine's contents are spilled once,
        // from the lower position, before super.onRemove removes the entity.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof VendingBlockEntity be) {
            be.dropContents();
        }
        super.onRemove(state, level, pos, newState, moved);
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rot) {
        return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // A half turn when the facing lies on the mirror's axis and none otherwise, applied
        // through rotate so only FACING changes.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }
}
