/*
 * Places a bust as one block, or a tall statue as a lower and an upper half with the same facing.
 * Placement checks for room above, `setPlacedBy` then adds the upper half, and `updateShape`
 * clears either half once its partner is gone. Only the lower half gets a block entity. Rotation
 * and mirroring turn the facing.
 */
package de.pelderix.medici.arts;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;

/**
 * A bust, or a life-size statue that stands two blocks tall like a door. The
 * artwork and the drop belong to the lower half.
 */
public class StatueBlock extends BaseEntityBlock {

	public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
	/**
	 * Both variants carry HALF, but only the tall one ever sets UPPER, so a bust always stays
	 * LOWER.
	 */
	public static final EnumProperty<DoubleBlockHalf> HALF = BlockStateProperties.DOUBLE_BLOCK_HALF;

	/**
	 * Fixed per instance. The codec captures it so a decoded block keeps its variant.
	 */
	private final boolean tall;

	public StatueBlock(Properties properties, boolean tall) {
		super(properties);
		this.tall = tall;
		// LOWER is the default, so a bust and a tall statue's first block share the same starting
		// state.
		registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(HALF, DoubleBlockHalf.LOWER));
	}

	/** Whether this is the two-block statue rather than the bust. */
	public boolean tall() {
		return tall;
	}

	@Override
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return simpleCodec(p -> new StatueBlock(p, tall));
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
		b.add(FACING, HALF);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext ctx) {
		// For a tall statue, returning null cancels placement when the block above is out of build
		// height or not replaceable. A bust skips this check.
		if (tall && (ctx.getLevel().isOutsideBuildHeight(ctx.getClickedPos().above())
				|| !ctx.getLevel().getBlockState(ctx.getClickedPos().above()).canBeReplaced(ctx))) return null;
		// The statue faces the placer: a player looking north gets a statue facing south.
		return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
	}

	@Override
	public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
		// The upper half copies the lower state with HALF switched, so it keeps the same facing.
		if (tall) level.setBlock(pos.above(), state.setValue(HALF, DoubleBlockHalf.UPPER), Block.UPDATE_ALL);
	}

	@Override
	protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level,
			BlockPos pos, BlockPos neighborPos) {
		// Either half of a tall statue goes when the other one does.
		DoubleBlockHalf half = state.getValue(HALF);
		// A lower half watches UP and an upper half watches DOWN. If that neighbour is not this
		// same block with the other half, this half turns to air, so breaking one half removes
		// both. Busts never pass the `tall` test.
		if (tall && dir == (half == DoubleBlockHalf.LOWER ? Direction.UP : Direction.DOWN)
				&& !(neighbor.is(this) && neighbor.getValue(HALF) != half))
			return Blocks.AIR.defaultBlockState();
		return super.updateShape(state, dir, neighbor, level, pos, neighborPos);
	}

	@Override
	protected RenderShape getRenderShape(BlockState state) {
		// The figure is drawn by the block entity renderer on top of the plinth model.
		return RenderShape.MODEL;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		// The upper half returns null, so the artwork's data lives only in the lower half.
		return state.getValue(HALF) == DoubleBlockHalf.LOWER ? new StatueBlockEntity(pos, state) : null;
	}

	@Override
	protected BlockState rotate(BlockState state, Rotation rot) {
		return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
	}

	@Override
	protected BlockState mirror(BlockState state, Mirror mirror) {
		// A mirror becomes the rotation it implies for the current facing, so only FACING changes.
		return state.rotate(mirror.getRotation(state.getValue(FACING)));
	}
}
