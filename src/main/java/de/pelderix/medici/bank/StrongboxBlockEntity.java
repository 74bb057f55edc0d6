package de.pelderix.medici.bank;

import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.coin.CoinBags;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.logic.money.Denomination;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.purse.PurseItem;
import de.pelderix.medici.registry.ModRegistry;
import de.pelderix.medici.shop.TillHandler;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * The strongbox’s vault: a capped, owner-bound {@link CoinBag}, saved to NBT
 * and carried on the item when the box is dug up.
 */
public class StrongboxBlockEntity extends OwnedBlockEntity
{

    /** Maximum total value one strongbox holds. */
    public static final long CAPACITY = 1_000_000L;

    /**
     * The vault starts empty and is replaced as a whole through setCoins.
     */
    private CoinBag coins = CoinBag.EMPTY;

    public StrongboxBlockEntity(BlockPos pos, BlockState state)
    {
        super(ModRegistry.STRONGBOX_BE.get(), pos, state);
    }

    public CoinBag coins()
    {
        return coins;
    }

    public void setCoins(CoinBag b)
    {
        coins = b;
        setChanged();
        // During loading the level can still be null, so comparators are only notified once the
        // entity is in a world.
        if (level != null) level.updateNeighbourForOutputSignal(worldPosition, getBlockState().getBlock());
    }

    /** Current value of the vault, for comparator and HUD. */
    long value()
    {
        return coins.value(CoinValues.denominations());
    }

    /**
     * Pour a stack in, up to capacity; returns how many items the vault took.
     */
    public int insert(ItemStack stack)
    {
        var v = CoinValues.of(stack);
        if (v.isEmpty()) return 0;
        // n = min(stack count, room / coin value). For example, room 250 and coin value 100 with a
        // 64 stack gives n = 2.
        int n = (int) Math.min(stack.getCount(), (CAPACITY - value()) / v.get().value());
        if (n > 0) setCoins(coins.plus(BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(), n));
        // A vault already over CAPACITY gives negative room and n < 0. In that case nothing is
        // added and 0 is reported.
        return Math.max(0, n);
    }

    /** Pour the purse’s contents into the vault, respecting capacity; deposited coins leave the purse. */
    void emptyPurse(ItemStack purse)
    {
        CoinBag in = PurseItem.contents(purse);
        long room = CAPACITY - value();
        // The capacity check compares the purse's total value against the free room.
        if (in.value(CoinValues.denominations()) <= room)
        {
            // Fast path: the whole purse fits; empty it in one move.
            setCoins(coins.plus(in));
            PurseItem.setContents(purse, CoinBag.EMPTY);
            return;
        }
        // Overflow: deposit what fits, leave the rest jingling in the purse.
        for (ItemStack s : CoinValues.stacksOf(in))
        {
            int n = insert(s);
            if (n > 0) PurseItem.setContents(purse,
                    PurseItem.contents(purse).minus(
                        CoinBag.of(BuiltInRegistries.ITEM.getKey(s.getItem()).toString(), n)));
        }
    }

    /** Fill the purse from the vault, capacity‑aware; filled coins leave the vault. */
    void fillPurse(ItemStack purse)
    {
        // The stack list is taken once from the vault at loop start. Each absorbed count is then
        // removed from the live vault.
        for (ItemStack s : CoinValues.stacksOf(coins))
        {
            int n = PurseItem.absorb(purse, s);
            if (n > 0) setCoins(coins.minus(
                    CoinBag.of(BuiltInRegistries.ITEM.getKey(s.getItem()).toString(), n)));
        }
    }

    /** Hand over up to 64 of the first denomination held in denomination order, or EMPTY. */
    ItemStack takeLargest()
    {
        // Takes the first denomination held, in the order denominations().ordered() yields.
        for (Denomination d : CoinValues.denominations().ordered())
        {
            long n = coins.count(d.id());
            if (n <= 0) continue;
            // At most 64 coins leave per click, even when more are held.
            int k = (int) Math.min(64, n);
            setCoins(coins.minus(CoinBag.of(d.id(), k)));
            return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(d.id())), k);
        }
        return ItemStack.EMPTY;
    }

    /** Comparator output 0–15 by fill ratio. */
    int comparator()
    {
        long v = value();
        // Any non-empty vault gives at least 1. For example, 500_000 gives 1 + 7 = 8, and a full
        // 1_000_000 gives 15.
        return v == 0 ? 0 : Mth.clamp(1 + (int) (v * 14 / CAPACITY), 1, 15);
    }

    Component summary()
    {
        var d = CoinValues.denominations();
        return Component.translatable("message.medici.strongbox",
                MoneyFormat.compact(value(), d), MoneyFormat.total(CAPACITY))
                .withStyle(ChatFormatting.GOLD);
    }

    /**
     * Coins leave through faces set to OUT; every other face exposes no handler.
     */
    private final IItemHandler out = new TillHandler(() -> coins, this::setCoins);

    @Override
    public IItemHandler itemHandler(Direction side)
    {
        // Only faces set to OUT expose the handler. All other faces return null.
        return face(side) == FaceMode.OUT ? out : null;
    }

    /** The vault rides in the item when the box is dug up. */
    @Override
    protected void collectImplicitComponents(DataComponentMap.Builder b)
    {
        super.collectImplicitComponents(b);
        // An empty vault adds no component, so the item from an empty box carries none.
        if (!coins.isEmpty()) b.set(ModRegistry.STORED_COINS.get(), coins);
    }

    @Override
    protected void applyImplicitComponents(DataComponentInput in)
    {
        super.applyImplicitComponents(in);
        CoinBag c = in.get(ModRegistry.STORED_COINS.get());
        // If the item has no stored coins, the current vault is kept.
        if (c != null) coins = c;
    }

    @Override
    protected void saveAdditional(CompoundTag t, HolderLookup.Provider r)
    {
        super.saveAdditional(t, r);
        t.put("coins", CoinBags.save(coins));
    }

    @Override
    protected void loadAdditional(CompoundTag t, HolderLookup.Provider r)
    {
        super.loadAdditional(t, r);
        // An absent "coins" tag loads through an empty compound.
        coins = CoinBags.load(t.getCompound("coins"));
    }

    /** Total value of the stored coins. */
    @Override
    public long coinValue()
    {
        // Gives the same result as value().
        return coins.value(CoinValues.denominations());
    }
}
