/*
 * A small plate mounted on a wall, floor or ceiling, with a block entity that owns it, holds its
 * settings and takes coins. Using it either opens the settings screen for managers or passes the
 * player to the block entity's insert. press turns the POWERED state on and either schedules a
 * tick to switch it off or flips it in toggle mode. The tick checks the block entity's toggle
 * setting before switching off. While powered the slot gives signal 15 to all sides and strong
 * power only in its connected direction. Removing the block drops the till and updates the
 * support.
 */
package de.pelderix.medici.access;

import com.mojang.serialization.MapCodec;

import de.pelderix.medici.net.MediciNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FaceAttachedHorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A face-attached coin slot that emits a redstone signal while powered.
 */
public class CoinSlotBlock extends FaceAttachedHorizontalDirectionalBlock implements EntityBlock {
    /**
     * Returned by codec(); simpleCodec builds the block from its properties through the
     * constructor.
     */
    public static final MapCodec<CoinSlotBlock> CODEC = simpleCodec(CoinSlotBlock::new);
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    // per-facing footprints
    static final VoxelShape NORTH = Block.box(4, 3, 14, 12, 13, 16);
    /**
     * Boxes are in sixteenths of a block; a wall slot facing north hangs on the block to its
     * south, so its 8 by 10 by 2 plate sits at z 14 to 16, and the other wall shapes mirror this.
     */
    static final VoxelShape SOUTH = Block.box(4, 3, 0, 12, 13, 2);
    static final VoxelShape WEST  = Block.box(14, 3, 4, 16, 13, 12);
    static final VoxelShape EAST  = Block.box(0, 3, 4, 2, 13, 12);
    /**
     * Floor and ceiling plates are 10 long along the facing axis and 8 wide, so X-facing uses
     * 3..13 in x and Z-facing uses 3..13 in z.
     */
    static final VoxelShape FLOOR_X = Block.box(3, 0, 4, 13, 2, 12);
    static final VoxelShape FLOOR_Z = Block.box(4, 0, 3, 12, 2, 13);
    static final VoxelShape CEIL_X  = Block.box(3, 14, 4, 13, 16, 12);
    static final VoxelShape CEIL_Z  = Block.box(4, 14, 3, 12, 16, 13);

    public CoinSlotBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(FACE, AttachFace.WALL)
                .setValue(POWERED, false));
    }

    @Override
    protected MapCodec<? extends FaceAttachedHorizontalDirectionalBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // All three properties must be listed here, or setting them in the constructor's default
        // state would throw.
        builder.add(FACING, FACE, POWERED);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        Direction facing = state.getValue(FACING);
        // For example FACE FLOOR with FACING EAST has axis X and gets FLOOR_X; on a wall, the
        // default branch covers NORTH, the only horizontal facing left.
        return switch (state.getValue(FACE)) {
            case FLOOR -> facing.getAxis() == Direction.Axis.X ? FLOOR_X : FLOOR_Z;
            case CEILING -> facing.getAxis() == Direction.Axis.X ? CEIL_X : CEIL_Z;
            case WALL -> switch (facing) {
                case EAST -> EAST;
                case WEST -> WEST;
                case SOUTH -> SOUTH;
                default -> NORTH;
            };
        };
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new CoinSlotBlockEntity(pos, state);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer,
            ItemStack stack) {
        // the placing player becomes the owner
        if (placer instanceof Player p
                && level.getBlockEntity(pos) instanceof CoinSlotBlockEntity be) {
            be.setOwner(p);
        }
    }

    // Managers open the settings screen; everyone else, or a sneaking manager, inserts coins.
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
            Player player, BlockHitResult hit) {
        // With no coin slot block entity at pos the use passes; on the client it reports success
        // without touching the block entity, leaving the decision to the server.
        if (level.getBlockEntity(pos) instanceof CoinSlotBlockEntity be) {
            if (level.isClientSide) return InteractionResult.SUCCESS;
            if (player instanceof ServerPlayer sp) {
                // A manager who is sneaking falls through to insert, so owners can still pay into
                // their own slot.
                if (be.canManage(player) && !player.isShiftKeyDown()) {
                    MediciNetwork.OpenScreen.send(sp, pos, 0, true);
                } else {
                    // insert returns the message, which is shown above the hotbar because the
                    // overlay flag is true.
                    sp.displayClientMessage(be.insert(sp), true);
                }
            }
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
    }

    /** Powers the slot for the given ticks, or flips its signal when toggle is set. */
    public void press(BlockState state, Level level, BlockPos pos, int ticks, boolean toggle) {
        // Toggle on a powered slot gives false and on an unpowered one true; without toggle the
        // slot is always switched on.
        boolean on = toggle ? !state.getValue(POWERED) : true;
        level.setBlock(pos, state.setValue(POWERED, on), Block.UPDATE_ALL);
        // The old state still serves here, since only FACE and FACING, which are unchanged, decide
        // which neighbours are updated.
        updateNeighbours(state, level, pos);
        // Only timed presses schedule the switch-off tick, so a toggled signal stays until the
        // next press.
        if (!toggle) level.scheduleTick(pos, this, ticks);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // A scheduled tick that arrives after the slot is already off does nothing.
        if (!state.getValue(POWERED)) return;
        // The block entity's toggle setting is checked here on its own, apart from the toggle
        // argument of press.
        if (level.getBlockEntity(pos) instanceof CoinSlotBlockEntity be && be.toggle()) {
            return; // toggle mode: the signal stays until pressed again
        }
        level.setBlock(pos, state.setValue(POWERED, false), Block.UPDATE_ALL);
        updateNeighbours(state, level, pos);
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction dir) {
        // Weak signal is full strength 15 on every side while powered.
        return state.getValue(POWERED) ? 15 : 0;
    }

    @Override
    protected int getDirectSignal(BlockState state, BlockGetter level, BlockPos pos, Direction dir) {
        // Strong power goes only in the connected direction, so the block the slot is attached to
        // can pass power on.
        return state.getValue(POWERED) && getConnectedDirection(state) == dir ? 15 : 0;
    }

    // the slot never detaches from its support
    @Override
    protected BlockState updateShape(BlockState state, Direction dir, BlockState neighbour,
            LevelAccessor level, BlockPos pos, BlockPos neighbourPos) {
        return state;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState,
            boolean moved) {
        // setBlock with the same block, as press and tick do when flipping POWERED, also calls
        // onRemove; this check keeps those state changes from dropping the till.
        if (!state.is(newState.getBlock())) {
            if (level.getBlockEntity(pos) instanceof CoinSlotBlockEntity be) be.dropTill();
            // A slot removed while powered must notify its neighbours and support so they stop
            // drawing its signal.
            if (state.getValue(POWERED)) updateNeighbours(state, level, pos);
        }
        super.onRemove(state, level, pos, newState, moved);
    }

    /**
     * Both the slot's neighbours and those of its support block are notified, so blocks powered
     * through the strongly powered support also update.
     */
    private void updateNeighbours(BlockState state, Level level, BlockPos pos) {
        level.updateNeighborsAt(pos, this);
        level.updateNeighborsAt(pos.relative(getConnectedDirection(state).getOpposite()), this);
    }
}
