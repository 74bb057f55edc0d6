/*
 * Defines a horizontally facing turnstile whose collision depends on who walks into it, backed by
 * TurnstileBlockEntity. Using the block either opens the settings screen for a manager or charges
 * the player through the entity's pay. A paid player is listed as admitted, and getCollisionShape
 * then gives that player an empty shape. The entity's server ticker detects the pass and calls
 * pulse, which sets POWERED and schedules a tick ten game ticks later; tick clears it, so
 * neighbours see a brief strength-15 signal. Removing the block spills the till as coin items.
 */
package de.pelderix.medici.access;

import static net.minecraft.world.level.block.HorizontalDirectionalBlock.FACING;

import com.mojang.serialization.MapCodec;

import de.pelderix.medici.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A turnstile gate: players pay here and, once admitted, walk through it. */
public class TurnstileBlock extends BaseEntityBlock {

    public static final MapCodec<TurnstileBlock> CODEC = simpleCodec(TurnstileBlock::new);
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    /** Full-cube outline; the collision wall is fence-high so it can't be jumped. */
    static final VoxelShape OUTLINE = Block.box(0, 0, 0, 16, 16, 16);
    /**
     * 24 pixels is 1.5 blocks, taller than the one-block outline used for selection.
     */
    static final VoxelShape WALL = Block.box(0, 0, 0, 16, 24, 16);

    public TurnstileBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(POWERED, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        b.add(FACING, POWERED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // Faces the placer: a player looking north places a turnstile facing south.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return OUTLINE;
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        // Admitted players walk through freely; everyone else is stopped by the wall.
        if (ctx instanceof EntityCollisionContext ec && ec.getEntity() instanceof Player p
                && level.getBlockEntity(pos) instanceof TurnstileBlockEntity be
                && be.admits(p.getUUID())) {
            // Empty only when the context names an entity, that entity is a player, and the entity
            // here admits them; any other case gets WALL. This also runs on the client, where
            // admits reads the list synced by readClientData, so client movement agrees with the
            // server.
            return Shapes.empty();
        }
        return WALL;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new TurnstileBlockEntity(pos, state);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, net.minecraft.world.item.ItemStack stack) {
        if (placer instanceof Player p && level.getBlockEntity(pos) instanceof TurnstileBlockEntity be) {
            // Non-player placers leave ownership unchanged.
            be.setOwner(p);
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Without a turnstile entity the click passes on. The client returns SUCCESS only for the
        // hand swing, and the server does the real work.
        if (!(level.getBlockEntity(pos) instanceof TurnstileBlockEntity be)) return InteractionResult.PASS;
        if (level.isClientSide) return InteractionResult.SUCCESS;
        if (player instanceof ServerPlayer sp) {
            // Managers open the settings screen; crouching makes them pay like anyone else.
            if (be.canManage(player) && !player.isShiftKeyDown()) {
                de.pelderix.medici.net.MediciNetwork.OpenScreen.send(sp, pos, 0, true);
            } else {
                // The outcome from pay goes to the action bar, since the overlay flag is true.
                sp.displayClientMessage(be.pay(sp), true);
            }
        }
        return InteractionResult.CONSUME;
    }

    /** Called by the server when someone passes through; flashes the redstone output. */
    void pulse(BlockState state, Level level, BlockPos pos) {
        // UPDATE_CLIENTS | UPDATE_NEIGHBORS sends the new state to clients and makes adjacent
        // redstone re-read getSignal.
        level.setBlock(pos, state.setValue(POWERED, true), UPDATE_CLIENTS | UPDATE_NEIGHBORS);
        // 10 game ticks is half a second at the normal 20 ticks per second.
        level.scheduleTick(pos, this, 10);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, net.minecraft.util.RandomSource random) {
        // Guarded so that a scheduled tick on an already unpowered turnstile causes no extra block
        // update.
        if (state.getValue(POWERED)) level.setBlock(pos, state.setValue(POWERED, false), UPDATE_CLIENTS | UPDATE_NEIGHBORS);
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction dir) {
        // The same strength goes to every side, since dir is ignored.
        return state.getValue(POWERED) ? 15 : 0;
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // The till is dropped only when the block itself changes, not on a state change such as
        // POWERED toggling; otherwise every pulse would spill the coins. This runs before
        // super.onRemove, which removes the block entity.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof TurnstileBlockEntity be) {
            be.dropTill();
        }
        super.onRemove(state, level, pos, newState, moved);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Ticks on the server only; createTickerHelper gives no ticker when the type is not the
        // turnstile entity type.
        return level.isClientSide ? null
                : createTickerHelper(type, ModRegistry.TURNSTILE_BE.get(), (lvl, pos, st, be) -> be.serverTick());
    }

    @Override
    protected BlockState rotate(BlockState state, net.minecraft.world.level.block.Rotation rot) {
        return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, net.minecraft.world.level.block.Mirror mirror) {
        // Mirroring is done as a rotation of the current facing.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }
}
