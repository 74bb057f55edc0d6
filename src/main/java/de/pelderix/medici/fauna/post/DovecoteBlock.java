/*
 * Defines the dovecote, a horizontally facing block whose behaviour lives in a DovecoteBlockEntity
 * that it creates and ticks on the server only. On placement, the entity gets its owner, a name
 * and the current redstone state. Later neighbour changes pass the signal on again, and
 * comparators read the entity's signal(). A right click opens DovecoteMenu for players the entity
 * lets manage it, and shows its name and owner to anyone else. When the block is replaced by
 * another block, it drops the inventory, releases roosting pigeons and removes its position from
 * the server's Dovecotes registry.
 */
package de.pelderix.medici.fauna.post;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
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

/**
 * The dovecote: home of pigeons and a post office box. The placer owns it and
 * names it; a redstone pulse can send its outbox, and a comparator reads it.
 */
public class DovecoteBlock extends BaseEntityBlock {

	/**
	 * Built only from block properties, since the block carries no other constructor data.
	 */
	public static final MapCodec<DovecoteBlock> CODEC = simpleCodec(DovecoteBlock::new);
	/**
	 * Reuses the vanilla horizontal facing property, so only the four horizontal directions are
	 * valid.
	 */
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

	public DovecoteBlock(Properties properties) {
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
		// The front turns toward the placer.
		return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
	}

	@Override
	protected RenderShape getRenderShape(BlockState state) {
		// Needed because BaseEntityBlock renders invisible by default; MODEL draws the block's
		// baked model.
		return RenderShape.MODEL;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new DovecoteBlockEntity(pos, state);
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		// The client gets no ticker. createTickerHelper returns null unless the asked type is the
		// dovecote's own block entity type.
		return level.isClientSide ? null
				: createTickerHelper(type, Dovecotes.DOVECOTE_BE.get(), (l, p, s, be) -> be.serverTick());
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
		if (!(level.getBlockEntity(pos) instanceof DovecoteBlockEntity be)) return;
		// A non-player placer leaves the owner unset.
		if (placer instanceof Player p) be.setOwner(p);
		// A named dovecote item keeps its name; a blank one gets the default, made unique.
		be.rename(stack.has(DataComponents.CUSTOM_NAME) ? stack.getHoverName().getString() : "");
		// Gives the entity the real signal at placement instead of waiting for the first neighbour
		// change.
		be.redstone(level.hasNeighborSignal(pos));
	}

	@Override
	protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block from, BlockPos fromPos,
			boolean moved) {
		// Redstone is tracked on the server only.
		if (!level.isClientSide && level.getBlockEntity(pos) instanceof DovecoteBlockEntity be)
			be.redstone(level.hasNeighborSignal(pos));
		super.neighborChanged(state, level, pos, from, fromPos, moved);
	}

	@Override
	protected boolean hasAnalogOutputSignal(BlockState state) {
		return true;
	}

	@Override
	protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
		// With no dovecote entity at the position, comparators read 0.
		return level.getBlockEntity(pos) instanceof DovecoteBlockEntity be ? be.signal() : 0;
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
			BlockHitResult hit) {
		if (!(level.getBlockEntity(pos) instanceof DovecoteBlockEntity be)) return InteractionResult.PASS;
		// The client reports success at once; the server decides between the menu and the message.
		if (level.isClientSide) return InteractionResult.SUCCESS;
		// Anyone who cannot manage the dovecote, or is not a server player, only sees the message
		// about its name and owner above the hotbar.
		if (player instanceof ServerPlayer sp && be.canManage(sp))
			DovecoteMenu.open(sp, be);
		else
			player.displayClientMessage(Component.translatable("message.medici.dovecote.of", be.name(), be.ownerName()), true);
		return InteractionResult.CONSUME;
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
		// Skipped when the block stays a dovecote, such as on a facing change, and on the client.
		if (!state.is(newState.getBlock()) && level instanceof ServerLevel sl
				&& level.getBlockEntity(pos) instanceof DovecoteBlockEntity be) {
			// Each slot's stack is dropped as a copy at the block's corner position.
			for (int i = 0; i < be.inventory().getSlots(); i++)
				Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), be.inventory().getStackInSlot(i).copy());
			// The roosting pigeons fly out, and the address book forgets this dovecote.
			be.releaseAll(sl);
			// The registry is keyed by dimension and position, so the same coordinates in another
			// dimension are unaffected.
			Dovecotes.get(sl.getServer()).remove(GlobalPos.of(level.dimension(), pos));
		}
		// Called last, because the code above still reads the block entity that the base removal
		// takes away.
		super.onRemove(state, level, pos, newState, moved);
	}

	@Override
	protected BlockState rotate(BlockState state, Rotation rot) {
		return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
	}

	@Override
	protected BlockState mirror(BlockState state, Mirror mirror) {
		// A mirror is applied as the rotation it implies for the current facing.
		return state.rotate(mirror.getRotation(state.getValue(FACING)));
	}
}
