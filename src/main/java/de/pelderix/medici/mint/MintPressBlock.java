/*
 * Defines a press block that faces one of four horizontal directions, carries a LIT flag in its
 * state and runs MintPressBlockEntity.serverTick on the server only. Placement turns its front
 * toward the placer and records a Player placer as owner. A right click then leads to a refusal
 * message, a face-mode cycle or the menu, depending on ownership and sneaking. StrikingBlock
 * reuses the package-visible cycleFace and drop helpers. onRemove spills the inventory before the
 * superclass removes the block entity.
 */
package de.pelderix.medici.mint;

import com.mojang.serialization.MapCodec;

import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.registry.ModRegistry;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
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
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * The mint press: lit while it strikes. The placer owns it; a manager opens its
 * menu, or cycles the clicked face for automation while sneaking.
 */
public class MintPressBlock extends BaseEntityBlock {

    /**
     * simpleCodec rebuilds the block from its Properties alone, which is all the constructor
     * takes.
     */
    public static final MapCodec<MintPressBlock> CODEC = simpleCodec(MintPressBlock::new);
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    public static final BooleanProperty LIT = BlockStateProperties.LIT;

    public MintPressBlock(Properties properties) {
        super(properties);
        // Both properties need a default value: the press starts unlit and facing north until
        // getStateForPlacement picks the facing.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(LIT, false));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
        // A state only carries registered properties, so without these two entries the setValue
        // calls in the constructor and in placement would throw.
        b.add(FACING, LIT);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // The front of the press faces the player who places it.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock renders as INVISIBLE by default, so MODEL is needed for the block model
        // to be drawn.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new MintPressBlockEntity(pos, state);
    }

    /**
     * createTickerHelper returns a ticker only when the given type is MINT_PRESS_BE, so any other
     * type at this block gets none.
     */
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Striking, the decree and the energy all live on the server.
        return level.isClientSide ? null
                : createTickerHelper(type, ModRegistry.MINT_PRESS_BE.get(), (l, p, s, be) -> be.serverTick());
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // Only a Player placer is recorded as owner; a press placed by any other entity gets no
        // setOwner call.
        if (placer instanceof Player p && level.getBlockEntity(pos) instanceof MintPressBlockEntity be) be.setOwner(p);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        // The block-entity check comes before the side check, so a press without its entity passes
        // on both sides alike. Otherwise the client returns SUCCESS, which only swings the hand
        // and leaves the decision to the server.
        if (!(level.getBlockEntity(pos) instanceof MintPressBlockEntity be)) return InteractionResult.PASS;
        if (level.isClientSide) return InteractionResult.SUCCESS;
        // A non-manager is refused with the owner's name on the action bar. A sneaking manager
        // cycles the face that was clicked, so the side under the cursor is the one that changes.
        if (!be.canManage(player)) {
            player.displayClientMessage(Component.translatable("message.medici.not_yours", be.ownerName()), true);
        } else if (player.isShiftKeyDown()) {
            cycleFace(be, hit.getDirection(), player);
        } else if (player instanceof ServerPlayer sp) {
            // The client constructor of the menu reads the position back.
            sp.openMenu(be, buf -> buf.writeBlockPos(pos));
        }
        // Every server path returns CONSUME, the refusal included, so the click is not handed on.
        return InteractionResult.CONSUME;
    }

    /** Moves the face on to its next automation mode and tells the player what it does now. */
    static void cycleFace(OwnedBlockEntity be, Direction face, Player player) {
        // Reads the face's current mode and stores the one after it, so repeated sneaking clicks
        // step through the modes in the order next defines.
        OwnedBlockEntity.FaceMode mode = be.face(face).next();
        be.setFace(face, mode);
        // Locale.ROOT keeps the lower-casing independent of the server's default locale, so the
        // key matches the language file; clicking the top face gives the key direction.medici.up.
        player.displayClientMessage(Component.translatable("message.medici.face",
                Component.translatable("direction.medici." + face.getName()),
                Component.translatable("face.medici." + mode.name().toLowerCase(Locale.ROOT))), true);
    }

    /** Spills every slot of the handler at the block. */
    static void drop(Level level, BlockPos pos, IItemHandler items) {
        for (int i = 0; i < items.getSlots(); i++) {
            // Each stack is copied before dropItemStack gets it, so the spilled items are separate
            // objects from the handler's stacks.
            Containers.dropItemStack(level, pos.getX(), pos.getY(), pos.getZ(), items.getStackInSlot(i).copy());
        }
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // A LIT flip keeps the block; only a real removal spills the press.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof MintPressBlockEntity be) {
            // Spilling has to happen before super.onRemove, which removes the block entity whose
            // inventory is read here.
            drop(level, pos, be.inventory());
        }
        super.onRemove(state, level, pos, newState, moved);
    }

    @Override
    protected BlockState rotate(BlockState state, Rotation rot) {
        // Rotation changes FACING only; a clockwise quarter turn, for example, moves a
        // north-facing press to face east.
        return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState state, Mirror mirror) {
        // Mirror.getRotation returns a half turn when the facing lies on the mirror's axis and no
        // turn otherwise, and the result goes through rotate above. Under LEFT_RIGHT, for example,
        // a north-facing press turns to face south, while an east-facing one stays as it is.
        return state.rotate(mirror.getRotation(state.getValue(FACING)));
    }
}
