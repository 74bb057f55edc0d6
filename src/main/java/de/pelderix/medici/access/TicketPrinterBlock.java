/*
 * A ticket printer block that creates a TicketPrinterBlockEntity and stores owner and venue name
 * on it when a player places it. A bare-hand use by someone who can manage it sends an OpenScreen
 * packet with mode 1 for this position. Anyone else gets a message naming the owner. Rotation and
 * mirroring only change its horizontal facing.
 */
package de.pelderix.medici.access;

import com.mojang.serialization.MapCodec;

import de.pelderix.medici.net.MediciNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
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
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A ticket printer: right-click by a manager opens the issuer screen (mode 1);
 *  the placer becomes its owner. */
public class TicketPrinterBlock extends BaseEntityBlock {

    public static final MapCodec<TicketPrinterBlock> CODEC = simpleCodec(TicketPrinterBlock::new);

    /**
     * Measured in sixteenths of a block: 12 wide, 10 tall and 10 deep.
     */
    static final VoxelShape SHAPE = Block.box(2, 0, 3, 14, 10, 13);

    public TicketPrinterBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // FACING must also be added in createBlockStateDefinition, or setValue here throws.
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
        // Faces the player who places it.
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
        return new TicketPrinterBlockEntity(pos, state);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // Owner and venue name are set only for a player placer. With no custom name, a placer
        // called Alex gets the venue name "Alex's".
        if (placer instanceof Player p && level.getBlockEntity(pos) instanceof TicketPrinterBlockEntity be) {
            be.setOwner(p);
            // The venue name is the placed item's custom name, else derived from the owner's name.
            be.setVenueName(stack.has(DataComponents.CUSTOM_NAME)
                    ? stack.getHoverName().getString()
                    : p.getGameProfile().getName() + "'s");
        }
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hit) {
        // Without the printer's block entity the use passes on to other handlers.
        if (level.getBlockEntity(pos) instanceof TicketPrinterBlockEntity be) {
            // The client answers SUCCESS right away; permission is checked only on the server.
            if (level.isClientSide) return InteractionResult.SUCCESS;
            // canManage comes from OwnedBlockEntity; a refused player is shown ownerName() in the
            // message.
            if (!be.canManage(player)) {
                player.displayClientMessage(Component.translatable(
                        "message.medici.not_yours", be.ownerName()), true);
            } else if (player instanceof ServerPlayer sp) {
                // Mode 1 picks the issuer screen, as the class comment says.
                MediciNetwork.OpenScreen.send(sp, pos, 1, true);
            }
            // Both a refusal and an opened screen consume the interaction.
            return InteractionResult.CONSUME;
        }
        return InteractionResult.PASS;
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
