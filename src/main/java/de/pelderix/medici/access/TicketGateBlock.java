/*
 * Turns a held ticket into admission at a gate block. useItemOn reads the ticket component and
 * either lets a sneaking manager toggle that ticket's venue in the block entity, or runs
 * TicketData.check against the block entity's venue set and the Decree clock. A ticket that passes
 * the check can still be vetoed by a posted MediciEvent. Otherwise the stamped or activated copy
 * replaces one ticket of the stack, POWERED is set, a tick is scheduled to clear it, nearby
 * turnstiles are told to admit the player, and the block entity counts the passage and fires its
 * event. getSignal reads POWERED, so the redstone pulse lasts as long as that state stays true.
 */
package de.pelderix.medici.access;

import com.mojang.serialization.MapCodec;

import de.pelderix.medici.api.MediciEvent;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.registry.MediciSounds;
import de.pelderix.medici.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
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
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A ticket gate: a patron holding a valid ticket for one of this gate's venues is
 *  admitted (nearby turnstiles let the player through), and the gate pulses a redstone
 *  signal per passage. A manager shift-uses a ticket to toggle its venue in or out.
 *  Owned; other tickets bounce off with a reason. */
public class TicketGateBlock extends BaseEntityBlock {

    /**
     * Built by simpleCodec from the block properties alone, and returned by codec().
     */
    public static final MapCodec<TicketGateBlock> CODEC = simpleCodec(TicketGateBlock::new);
    /**
     * Set to true on each admission and reset to false by tick; getSignal depends only on this
     * value.
     */
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;

    /**
     * Measured in sixteenths of a block: an 8 wide, full-height, 8 deep post centred on the block,
     * returned by getShape for every state.
     */
    static final VoxelShape SHAPE = Block.box(4, 0, 4, 12, 16, 12);

    public TicketGateBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Both properties must also be added in createBlockStateDefinition, or setValue here
        // throws.
        registerDefaultState(stateDefinition.any()
                .setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH)
                .setValue(POWERED, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        b.add(HorizontalDirectionalBlock.FACING, POWERED);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The opposite of the placer's horizontal direction, so the gate faces the player who
        // places it.
        return defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, ctx.getHorizontalDirection().getOpposite());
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
        return new TicketGateBlockEntity(pos, state);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // setOwner is called only when a player places the gate; any other placer leaves the owner
        // untouched here.
        if (placer instanceof Player p && level.getBlockEntity(pos) instanceof TicketGateBlockEntity be) {
            be.setOwner(p);
        }
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level,
                                              BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        TicketData t = stack.get(ModRegistry.TICKET.get());
        // Only stacks carrying the ticket component are handled; anything else falls through to
        // the default interaction.
        if (t == null) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (!(level.getBlockEntity(pos) instanceof TicketGateBlockEntity be)) {
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        // The client answers SUCCESS without checking anything; the verdict, stamping and signal
        // are all decided on the server.
        if (level.isClientSide) return ItemInteractionResult.SUCCESS;

        // Managing needs both sneaking and canManage, so a sneaking non-manager falls through to
        // an ordinary ticket check. TicketItem lets a sneak-use reach this block.
        if (player.isShiftKeyDown() && be.canManage(player)) {
            boolean linked = be.toggleVenue(t.venue());
            player.displayClientMessage(Component.translatable(linked
                    ? "message.medici.gate.linked" : "message.medici.gate.unlinked", t.venueName()), true);
            return ItemInteractionResult.CONSUME;
        }
        // now is compared with validUntil. For example, an unused HOUR ticket checked at now =
        // 1000 passes with OK, and its after copy has validUntil = 1000 + 3_600_000 = 3_601_000.
        var r = TicketData.check(t, be.venues(), Decree.clock.getAsLong());
        if (r.check() != TicketData.Check.OK) {
            // The message key is built from the verdict, e.g. WRONG_VENUE gives
            // message.medici.gate.wrong_venue. Locale.ROOT keeps the lowercasing independent of
            // the default locale.
            player.displayClientMessage(Component.translatable("message.medici.gate."
                    + r.check().name().toLowerCase(java.util.Locale.ROOT)), true);
            level.playSound(null, pos, SoundEvents.NOTE_BLOCK_BASS.value(), SoundSource.BLOCKS, 0.6f, 0.6f);
            return ItemInteractionResult.CONSUME;
        }
        // Event listeners may veto a ticket that is otherwise valid.
        if (player instanceof ServerPlayer sp && !MediciEvent.post(
                new MediciEvent.Ticket(sp, pos, t.venue().toString(),
                        t.venueName(), t.kind().name().toLowerCase(java.util.Locale.ROOT)))) {
            // Reached when posting the Ticket event returns false; the ticket has not been stamped
            // yet, so a refused ticket keeps its old state.
            player.displayClientMessage(Component.translatable("message.medici.refused"), true);
            return ItemInteractionResult.CONSUME;
        }
        if (!r.after().equals(t)) { // stamp/activate: one ticket of the stack is replaced by its updated copy
            // split(1) takes one item off the held stack. With three unused DAY tickets, two stay
            // unused in hand and one activated copy goes to the inventory, or is dropped if the
            // inventory is full. Season tickets and timed tickets that are already active come
            // back unchanged, so the stack is left alone.
            ItemStack used = stack.split(1);
            used.set(ModRegistry.TICKET.get(), r.after());
            if (!player.getInventory().add(used)) player.drop(used, false);
        }
        level.playSound(null, pos, MediciSounds.TICKET_PUNCH.get(), SoundSource.BLOCKS, 0.8f, 1f);
        player.displayClientMessage(Component.translatable("message.medici.gate.welcome", t.venueName()), true);
        // Flag 3 updates neighbours and sends the change to clients, so adjacent redstone sees the
        // signal straight away.
        level.setBlock(pos, state.setValue(POWERED, true), 3);
        // The pulse is cleared 40 game ticks later, which is two seconds at 20 ticks per second.
        level.scheduleTick(pos, this, 40);
        // The client side has already returned above, so level and player here are the server's
        // objects.
        TurnstileBlockEntity.admitNear((ServerLevel) level, pos, be.house(), (ServerPlayer) player);
        be.count();
        be.admittedEvent(player.getGameProfile().getName(), t);
        return ItemInteractionResult.CONSUME;
    }

    /** Bare hand: ask the player to show a ticket. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // The prompt is sent only from the server. sidedSuccess gives SUCCESS on the client and
        // CONSUME on the server.
        if (!level.isClientSide) {
            player.displayClientMessage(Component.translatable("message.medici.gate.show_ticket"), true);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Writes only while still powered, so a tick that arrives after POWERED is already cleared
        // changes nothing.
        if (state.getValue(POWERED)) {
            level.setBlock(pos, state.setValue(POWERED, false), 3);
        }
    }

    @Override
    protected boolean isSignalSource(BlockState state) {
        return true;
    }

    @Override
    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction dir) {
        // Full strength 15 to every side while powered; the direction is ignored.
        return state.getValue(POWERED) ? 15 : 0;
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rot) {
        return state.setValue(HorizontalDirectionalBlock.FACING, rot.rotate(state.getValue(HorizontalDirectionalBlock.FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirroring is done as the rotation that the mirror implies for the current facing.
        return state.rotate(mirror.getRotation(state.getValue(HorizontalDirectionalBlock.FACING)));
    }
}
