/*
 * Places and drives the strongbox: the block keeps facing and outline, and forwards every
 * interaction to its StrongboxBlockEntity, which holds the coins and the owner. On placement the
 * entity takes the placing player as owner and restores coins carried on the item. On use, the
 * server checks ownership before it deposits coins, empties or fills a purse, or hands out coins
 * of the first denomination held, then shows the vault summary in the action bar. The comparator
 * reads the entity's fill level, and breaking a non-empty box in creative pops an item carrying
 * the coins.
 */
package de.pelderix.medici.bank;

import com.mojang.serialization.MapCodec;

import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.purse.PurseItem;
import de.pelderix.medici.registry.MediciSounds;
import de.pelderix.medici.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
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
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Strongbox: a horizontal block holding an owner-bound, capped coin vault.
 * Right-click with a coin or purse deposits into the vault; the comparator
 * reads the stored value.
 */
public class StrongboxBlock extends BaseEntityBlock
{

    /**
     * The block is rebuilt from its Properties alone, which is all codec() needs here.
     */
    public static final MapCodec<StrongboxBlock> CODEC = simpleCodec(StrongboxBlock::new);
    /**
     * Reusing the vanilla horizontal facing lets rotate and mirror work with the standard Rotation
     * and Mirror helpers.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;

    // Outline when facing along Z, and the same box turned for the X axis.
    static final VoxelShape SHAPE = Block.box(2, 0, 3, 14, 11, 13);
    /**
     * The X-axis box swaps the X and Z extents: 2..14 by 3..13 becomes 3..13 by 2..14.
     */
    static final VoxelShape SHAPE_X = Block.box(3, 0, 2, 13, 11, 14);

    public StrongboxBlock(Properties p)
    {
        super(p);
        // The facing property must have a value in the default state; north is used until
        // placement sets the real one.
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec()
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
        // The opposite of the player's horizontal look: a player looking north places a box facing
        // south, toward them.
        return defaultBlockState().setValue(FACING, ctx.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState s, BlockGetter l, BlockPos p, CollisionContext c)
    {
        // North and south lie on the Z axis; east and west use the turned box.
        return s.getValue(FACING).getAxis() == Direction.Axis.Z ? SHAPE : SHAPE_X;
    }

    @Override
    protected RenderShape getRenderShape(BlockState s)
    {
        // BaseEntityBlock renders nothing by default, so the block model is asked for explicitly.
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos p, BlockState s)
    {
        return new StrongboxBlockEntity(p, s);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setPlacedBy(Level l, BlockPos p, BlockState s, LivingEntity placer, ItemStack st)
    {
        if (l.getBlockEntity(p) instanceof StrongboxBlockEntity be)
            {
            // Only a player placer becomes owner; other placers leave the owner unset.
            if (placer instanceof Player pl) be.setOwner(pl);
            // A dug-up strongbox restores its coins from its item component.
            CoinBag kept = st.get(ModRegistry.STORED_COINS.get());
            // A freshly crafted box has no stored coins and keeps its empty vault.
            if (kept != null) be.setCoins(kept);
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected ItemInteractionResult useItemOn(ItemStack held, BlockState s, Level l, BlockPos p,
            Player pl, InteractionHand h, BlockHitResult hit)
    {
        if (!(l.getBlockEntity(p) instanceof StrongboxBlockEntity be))
            return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        boolean coins = CoinValues.isCoin(held);
        boolean purse = held.getItem() instanceof PurseItem;
        // Items that are neither coins nor purses fall through to the plain block interaction,
        // which is useWithoutItem.
        if (!coins && !purse) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        // The client only reports success so the hand swings; every change to the vault happens on
        // the server.
        if (l.isClientSide) return ItemInteractionResult.SUCCESS;
        // Ownership is checked before any coins move; a stranger gets the owner's name in the
        // action bar and nothing changes.
        if (!be.canManage(pl))
            {
            pl.displayClientMessage(Component.translatable("message.medici.not_yours", be.ownerName()), true);
            return ItemInteractionResult.CONSUME;
        }
        if (coins)
            held.shrink(be.insert(held));
        else if (pl.isShiftKeyDown())
            // Shift‑use fills the purse from the box — the reverse of the same gesture.
            be.fillPurse(held);
        else
            be.emptyPurse(held);
        // A null player plays the sound to everyone nearby, including the user.
        l.playSound(null, p, purse ? MediciSounds.PURSE_JINGLE.get() : MediciSounds.COIN_GOLD.get(),
                SoundSource.BLOCKS, 0.7f, 1f);
        // The summary shows the stored value against the capacity.
        pl.displayClientMessage(be.summary(), true);
        return ItemInteractionResult.CONSUME;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected InteractionResult useWithoutItem(BlockState s, Level l, BlockPos p,
            Player pl, BlockHitResult hit)
    {
        if (!(l.getBlockEntity(p) instanceof StrongboxBlockEntity be))
            return InteractionResult.PASS;
        if (l.isClientSide) return InteractionResult.SUCCESS;
        if (!be.canManage(pl))
            {
            pl.displayClientMessage(Component.translatable("message.medici.not_yours", be.ownerName()), true);
            return InteractionResult.CONSUME;
        }
        // A plain click only shows the summary; shift-click withdraws.
        if (pl.isShiftKeyDown())
            {
            ItemStack out = be.takeLargest();
            // Whatever the inventory cannot take is dropped at the player's position instead of
            // being lost.
            if (!out.isEmpty() && !pl.getInventory().add(out)) pl.drop(out, false);
            l.playSound(null, p, MediciSounds.COIN_GOLD.get(), SoundSource.BLOCKS, 0.7f, 1f);
        }
        pl.displayClientMessage(be.summary(), true);
        return InteractionResult.CONSUME;
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState s)
    {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState s, Level l, BlockPos p)
    {
        // A comparator reads 0 for an empty vault and 1 to 15 as it fills toward capacity; with no
        // strongbox entity it reads 0.
        return l.getBlockEntity(p) instanceof StrongboxBlockEntity be ? be.comparator() : 0;
    }

    static Component total(long v)
    {
        // Formats a raw value with the current coin denominations.
        return Component.literal(MoneyFormat.compact(v, CoinValues.denominations()));
    }

    @Override
    protected BlockState rotate(BlockState s, Rotation rot)
    {
        return s.setValue(FACING, rot.rotate(s.getValue(FACING)));
    }

    @Override
    protected BlockState mirror(BlockState s, Mirror m)
    {
        // A mirror is applied as the rotation it implies for the current facing.
        return s.rotate(m.getRotation(s.getValue(FACING)));
    }

    /** Creative players keep their savings: the coins are stored on a dropped strongbox item. */
    @Override
    public BlockState playerWillDestroy(Level l, BlockPos p, BlockState s, Player pl)
    {
        // Only on the server, only for creative players, and only when coins are stored; an empty
        // box drops no item here.
        if (!l.isClientSide && pl.isCreative() && l.getBlockEntity(p) instanceof StrongboxBlockEntity be
                && !be.coins().isEmpty())
            {
            ItemStack box = new ItemStack(this);
            // The copied components include the stored coins, which setPlacedBy reads back when
            // the item is placed again.
            box.applyComponents(be.collectComponents());
            popResource(l, p, box);
        }
        // The parent still runs so the usual break handling goes on.
        return super.playerWillDestroy(l, p, s, pl);
    }
}
