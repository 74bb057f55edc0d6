/*
 * Serves as a facing counter block that acts on what the player holds. A letter of exchange is
 * cashed and an item that `AntiqueCoins` values is appraised, both into the account
 * `Bank.accountId` returns, with the outcome on the action bar. Any other item, or an empty hand,
 * reaches `useWithoutItem`, which sends the bank view tied to this counter's position.
 */
package de.pelderix.medici.bank;

import com.mojang.serialization.MapCodec;

import de.pelderix.medici.found.AntiqueCoins;
import de.pelderix.medici.net.MediciNetwork;
import de.pelderix.medici.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The bank counter: a letter of exchange handed over is cashed, antique coins
 * are appraised, and otherwise the bank view opens. Its states are the
 * banker's job site.
 */
public class BankCounterBlock extends HorizontalDirectionalBlock
{

    public static final MapCodec<BankCounterBlock> CODEC = simpleCodec(BankCounterBlock::new);

    public BankCounterBlock(Properties p)
    {
        super(p);
        // North is only the default; placement always replaces it with a direction toward the
        // placer.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends HorizontalDirectionalBlock> codec()
    {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b)
    {
        b.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx)
    {
        // Faces the placer, so a player looking east places a counter facing west.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    protected ItemInteractionResult useItemOn(ItemStack held, BlockState s, Level l, BlockPos p,
            Player pl, InteractionHand h, BlockHitResult hit)
    {
        boolean letter = held.is(ModRegistry.LETTER_OF_EXCHANGE.get());
        // An empty Optional means the held item is not an antique coin.
        boolean antique = AntiqueCoins.value(held).isPresent();
        // Anything else opens the bank view like an empty hand.
        if (!letter && !antique) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        if (pl instanceof ServerPlayer sp)
            {
            // The same account is used whether the item is cashed or appraised.
            String into = Bank.accountId(sp, false);
            // The letter test comes first, so an item matching both checks is cashed, not
            // appraised.
            sp.displayClientMessage(letter ? Bank.cashLetter(sp, held, into) : Bank.appraise(sp, held, into), true);
        }
        // Success on both sides stops the fall-through to the bank view once an item was handled.
        return ItemInteractionResult.sidedSuccess(l.isClientSide);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState s, Level l, BlockPos p, Player pl, BlockHitResult hit)
    {
        // Unlike the ledger, which sends null, this passes the counter's position with the view.
        if (pl instanceof ServerPlayer sp) MediciNetwork.sendBank(sp, p, false);
        return InteractionResult.sidedSuccess(l.isClientSide);
    }
}
