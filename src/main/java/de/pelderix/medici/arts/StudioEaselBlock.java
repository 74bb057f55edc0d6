/*
 * Marks a studio where the easel is placed. On placement it registers the spot with the `Studios`
 * store for the placer's house, up to a configured limit, and reports whether the room has a roof
 * and enough light. The server ticks its block entity, and a right-click hands the player to that
 * entity. When the easel is removed, the studio is unregistered and any salvaged work drops as an
 * item.
 */
package de.pelderix.medici.arts;

import com.mojang.serialization.MapCodec;

import de.pelderix.medici.econ.Houses;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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

/** The studio easel: placed under a roof in a lit room it registers a studio, where an artist comes at dawn. */
public class StudioEaselBlock extends BaseEntityBlock {

	public static final MapCodec<StudioEaselBlock> CODEC = simpleCodec(StudioEaselBlock::new);
	/**
	 * Placement sets this to face the placer, and rotate and mirror turn it.
	 */
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

	public StudioEaselBlock(Properties properties) {
		super(properties);
		registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
	}

	/**
	 * What keeps the room at {@code pos} from being a studio: "no_roof" when the sky is open above
	 * the easel, "dark" when the light there is below the configured level, else "".
	 */
	public static String roomProblem(Level level, BlockPos pos) {
		// The sky test uses the block above the easel and runs first, so an open, bright spot
		// reports `no_roof` rather than `dark`.
		if (level.canSeeSky(pos.above())) return "no_roof";
		// With a configured minimum of 10, a reading of 9 here gives `dark`.
		if (level.getMaxLocalRawBrightness(pos) < ArtsConfig.MIN_STUDIO_LIGHT.get()) return "dark";
		// An empty result means the room is fit. `setPlacedBy` turns it into the `ready` message.
		return "";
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
		return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
	}

	@Override
	protected RenderShape getRenderShape(BlockState state) {
		return RenderShape.MODEL;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new StudioEaselBlockEntity(pos, state);
	}

	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
		// Only the server ticks. The helper yields no ticker unless the entity type is the studio
		// easel's.
		return level.isClientSide ? null
				: createTickerHelper(type, ArtsRegistry.STUDIO_EASEL_BE.get(), (l, p, s, be) -> be.serverTick());
	}

	/** The placer's house registers a studio here, up to its allowance, and hears whether the room will do. */
	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
		// Placement on the client or by a non-player leaves the easel standing but registers no
		// studio.
		if (!(level instanceof ServerLevel sl) || !(placer instanceof ServerPlayer p)) return;
		String house = Houses.of(p);
		Studios studios = Studios.get(sl.getServer());
		int max = ArtsConfig.STUDIOS_PER_HOUSE.get();
		// The count is taken before adding. With a limit of 2 and two studios already held, a
		// third easel stays placed but is not registered.
		if (studios.count(house) >= max) {
			p.displayClientMessage(Component.translatable("message.medici.studio.too_many", max), true);
			return;
		}
		// The studio is registered even when the room is unfit; the problem is only reported.
		studios.add(sl, pos, house);
		String problem = roomProblem(level, pos);
		// The key ends in `no_roof`, `dark` or `ready`, and the message shows on the action bar.
		p.displayClientMessage(Component.translatable("message.medici.studio." + (problem.isEmpty() ? "ready" : problem)), true);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
			BlockHitResult hit) {
		// Without the easel's block entity the click passes to other handlers.
		if (!(level.getBlockEntity(pos) instanceof StudioEaselBlockEntity be)) return InteractionResult.PASS;
		if (player instanceof ServerPlayer sp) be.use(sp);
		// Both sides report success so the hand swings, but only a server player reaches `use`.
		return InteractionResult.sidedSuccess(level.isClientSide);
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
		// Runs only on the server and only when a different block replaces the easel, not on a
		// state change of the easel itself.
		if (!state.is(newState.getBlock()) && level instanceof ServerLevel sl) {
			Studios.get(sl.getServer()).remove(sl, pos);
			// Work on the canvas is finished and handed out rather than lost.
			if (level.getBlockEntity(pos) instanceof StudioEaselBlockEntity be) {
				// Salvage has to be read here, before `super.onRemove` clears the block entity.
				ItemStack parcel = be.salvage();
				if (!parcel.isEmpty()) Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), parcel);
			}
		}
		// Called last so the block entity is still there for the unregistering and salvage above.
		super.onRemove(state, level, pos, newState, moved);
	}

	@Override
	protected BlockState rotate(BlockState state, Rotation rot) {
		return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
	}

	@Override
	protected BlockState mirror(BlockState state, Mirror mirror) {
		return state.rotate(mirror.getRotation(state.getValue(FACING)));
	}
}
