/*
 * Defines an owned block without a facing whose ticker runs StrikingBlockEntity.serverTick on the
 * server only; its DIE and METAL slots are filled through useItemOn. A held DieItem goes to DIE
 * and anything else goes to METAL, and only if that slot accepts it. A refused item, or any
 * sneaking click, falls through to useWithoutItem. That method refuses non-managers, cycles a face
 * through MintPressBlock.cycleFace when the player sneaks, or otherwise shows the status. Removal
 * spills the inventory through MintPressBlock.drop.
 */
package de.pelderix.medici.mint;

import com.mojang.serialization.MapCodec;

import de.pelderix.medici.registry.ModRegistry;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The lower die for a press of another mod: a die and metal are loaded by hand
 * or by pipes, and the press standing above strikes them.
 */
public class StrikingBlock extends BaseEntityBlock {

    public static final MapCodec<StrikingBlock> CODEC = simpleCodec(StrikingBlock::new);

    public StrikingBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // Needed for the model to be drawn, because BaseEntityBlock defaults to INVISIBLE.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new StrikingBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        return level.isClientSide ? null
                : createTickerHelper(type, ModRegistry.STRIKING_BLOCK_BE.get(), (l, p, s, be) -> be.serverTick());
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        // As with the press, only a Player placer becomes the owner.
        if (placer instanceof Player p && level.getBlockEntity(pos) instanceof StrikingBlockEntity be) be.setOwner(p);
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack held, BlockState state, Level level, BlockPos pos,
                                              Player player, InteractionHand hand, BlockHitResult hit) {
        // Sneaking is tested first, so a sneaking click with an item in hand still reaches
        // useWithoutItem and cycles the clicked face instead of loading the item.
        if (player.isShiftKeyDown() || !(level.getBlockEntity(pos) instanceof StrikingBlockEntity be))
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // The slot is picked by the item's class alone; whether the item actually fits is left to
        // the handler's isItemValid on the next check.
        int slot = held.getItem() instanceof DieItem ? StrikingBlockEntity.DIE : StrikingBlockEntity.METAL;
        // Anything the die slot or the metal slot refuses is left to the default interaction.
        if (!be.inventory().isItemValid(slot, held)) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // Validity is checked on both sides before this point, so the client claims SUCCESS only
        // for an item its copy of the handler accepts; ownership is still decided on the server.
        if (level.isClientSide) return ItemInteractionResult.SUCCESS;
        if (!be.canManage(player)) {
            player.displayClientMessage(Component.translatable("message.medici.not_yours", be.ownerName()), true);
            return ItemInteractionResult.CONSUME;
        }
        // The handler receives a copy with simulate set to false, and the held stack is then cut
        // to whatever came back. For example, 64 ingots of which the slot takes 10 leave 54 in
        // hand, and a stack taken whole drops to 0, which empties the hand.
        ItemStack rest = be.inventory().insertItem(slot, held.copy(), false);
        held.setCount(rest.getCount());
        // After each load on the server, the player sees statusText on the action bar.
        player.displayClientMessage(be.statusText(), true);
        return ItemInteractionResult.CONSUME;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
                                               BlockHitResult hit) {
        if (!(level.getBlockEntity(pos) instanceof StrikingBlockEntity be)) return InteractionResult.PASS;
        if (level.isClientSide) return InteractionResult.SUCCESS;
        if (!be.canManage(player)) {
            player.displayClientMessage(Component.translatable("message.medici.not_yours", be.ownerName()), true);
        } else if (player.isShiftKeyDown()) {
            // Uses the face-cycling helper shared with the press, keyed on the face the player
            // clicked.
            MintPressBlock.cycleFace(be, hit.getDirection(), player);
        } else {
            // An empty-handed manager who is not sneaking gets the status line; no menu is opened
            // from this block.
            player.displayClientMessage(be.statusText(), true);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        // This gray line is added for every stack of the block's item, whatever data the stack
        // holds.
        lines.add(Component.translatable("tooltip.medici.striking_block").withStyle(ChatFormatting.GRAY));
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // Same order as the press: spill while the block entity still exists, then let
        // super.onRemove remove it. A state change that keeps this block spills nothing.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof StrikingBlockEntity be) {
            MintPressBlock.drop(level, pos, be.inventory());
        }
        super.onRemove(state, level, pos, newState, moved);
    }
}
