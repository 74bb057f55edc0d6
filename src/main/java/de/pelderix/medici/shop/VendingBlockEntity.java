/*
 * Runs a coin-operated shop block that holds a stock inventory, a fixed array of offers, a coin
 * till and owed market duty. Each offer either sells stock to the player or, when its buy flag is
 * set, buys items from the player into stock and pays out of the till. buy runs the checks, posts
 * a cancellable API event and then moves coins before items. Stock edits and setTill set a dirty
 * flag that serverTick turns into a throttled sync. writeClientData sends offers, per-offer
 * availability and the till's value, so the client reads mirrored numbers instead of computing
 * them. Automation sees the stock as insert-only and reaches the till through a separate handler
 * chosen per face.
 */
package de.pelderix.medici.shop;

import de.pelderix.medici.api.MediciEvent;
import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.coin.CoinBags;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.config.MediciConfig;
import de.pelderix.medici.logic.money.Change;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.logic.money.Denominations;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.purse.Wallet;
import de.pelderix.medici.registry.MediciSounds;
import de.pelderix.medici.registry.ModRegistry;

import java.util.Arrays;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.ItemStackHandler;

/**
 * The shop: {@value #STOCK} stock slots, {@value #OFFERS} offers, and a coin till.
 * Players buy items out of {@link #stock} with coins, or sell items into it and are
 * paid out of {@link #till}. {@link #dutyOwed} is market duty not yet settled.
 * On break the stock and the till's coins are dropped.
 */
public class VendingBlockEntity extends OwnedBlockEntity implements MenuProvider {
    public static final int STOCK = 27;
    public static final int OFFERS = 9;

    /** Slot counts are instance fields because the market stall is smaller. */
    public final int stockSize;

    /**
     * Fixes the length of both offers and available; valid offer indices are 0 to offerCount - 1.
     */
    public final int offerCount;
    private final ItemStackHandler stock;
    private final Offer[] offers;
    /**
     * Reassigned whole after each payment, collect or drop, never left null.
     */
    private CoinBag till = CoinBag.EMPTY;
    /** Market duty still owed, settled out of the till. */
    private long dutyOwed;

    /**
     * Set by stock changes and setTill, cleared by serverTick when it syncs.
     */
    private boolean dirtyDisplay;
    /**
     * Client copy of per-offer availability, filled only by readClientData; the server branch of
     * available never reads it.
     */
    private final int[] available;

    public VendingBlockEntity(BlockPos pos, BlockState state) {
        // Full-size shop with STOCK slots and OFFERS offers under the vending block entity type.
        this((BlockEntityType<?>) ModRegistry.VENDING_BE.get(), pos, state, STOCK, OFFERS);
    }

    /** The market stall: a smaller shop with a single offer, under its own block entity type. */
    public static VendingBlockEntity stall(BlockPos pos, BlockState state) {
        // 9 stock slots and 1 offer.
        return new VendingBlockEntity(
                (BlockEntityType<?>) ModRegistry.MARKET_STALL_BE.get(), pos, state, 9, 1);
    }

    public VendingBlockEntity(
            BlockEntityType<?> type, BlockPos pos, BlockState state, int stockSize, int offerCount) {
        super(type, pos, state);
        this.stockSize = stockSize;
        this.offerCount = offerCount;
        this.offers = new Offer[offerCount];
        this.available = new int[offerCount];
        // Offers start as Offer.NONE, so readers never meet a null entry.
        Arrays.fill(offers, Offer.NONE);
        // Every stock change, whether from the menu, automation or a trade, marks the block for
        // saving and flags the display for the next throttled sync.
        this.stock = new ItemStackHandler(stockSize) {
            @Override
            protected void onContentsChanged(int slot) {
                setChanged();
                dirtyDisplay = true;
            }
        };
    }

    /**
     * The live handler: menu slots wrap it directly, so edits there go through onContentsChanged.
     */
    public ItemStackHandler stock() {
        return stock;
    }

    public Offer offer(int index) {
        // An index outside 0 to offerCount - 1 throws ArrayIndexOutOfBoundsException here.
        return offers[index];
    }

    public long dutyOwed() {
        return dutyOwed;
    }

    public CoinBag till() {
        return till;
    }

    /** How many times an offer can currently be served. */
    public int available(int index) {
        // Client side these are the server's computed values — answering here would
        // need the denominations the client lacks.
        if (level != null && level.isClientSide) {
            return available[index];
        }
        return computeAvailable(index);
    }

    int computeAvailable(int index) {
        Offer o = offers[index];
        if (o.isEmpty()) {
            return 0;
        }
        // A selling offer is limited to whole batches in stock, e.g. 70 matching items at quantity
        // 16 gives 4.
        if (!o.buy()) {
            return stockFor(o) / o.quantity();
        }
        // Buying from the player is limited by what the till can pay,
        // and by how much of the item fits — a full stock buys nothing.
        long canPay = o.price() == 0
                ? Integer.MAX_VALUE
                : till.value(CoinValues.denominations()) / o.price();
        // The min with an int-sized room count keeps the cast within int range, e.g. 40 items of
        // room at quantity 16 gives 2.
        return (int) Math.min(canPay, (long) roomFor(o.item()) / o.quantity());
    }

    /** Headroom: how many more items can be put into the stock. */
    int roomFor(ItemStack item) {
        // Empty slots count a full stack of the item, matching slots their free space, other items
        // nothing; e.g. one empty slot plus a stack of 50 of a 64-stack item gives 64 + 14 = 78.
        int room = 0;
        for (int s = 0; s < stockSize; s++) {
            ItemStack st = stock.getStackInSlot(s);
            if (st.isEmpty()) {
                room += item.getMaxStackSize();
            } else if (ItemStack.isSameItemSameComponents(st, item)) {
                room += st.getMaxStackSize() - st.getCount();
            }
        }
        return room;
    }

    /** Server-side change: takes effect now and goes out with the next display sync. */
    public void setTill(CoinBag bag) {
        // Also the write path for the till's automation handler.
        till = bag;
        setChanged();
        dirtyDisplay = true;
    }

    /** Throttle: pending display changes are synced at most every ten ticks. */
    void serverTick() {
        // Checked each tick but synced only when game time is a multiple of 10, so several changes
        // within that window go out as one sync.
        if (dirtyDisplay && level.getGameTime() % 10 == 0) {
            dirtyDisplay = false;
            sync();
        }
    }

    public void setOffer(int index, Offer offer) {
        // Out-of-range indices are ignored silently.
        if (index < 0 || index >= offerCount) {
            return;
        }
        // Quantity is clamped to 1..64 on a copy of the item, negative prices become 0 and empty
        // offers become NONE; e.g. quantity 100 with price -5 is stored as 64 at 0.
        offers[index] = offer.isEmpty()
                ? Offer.NONE
                : new Offer(
                        offer.item().copyWithCount(Math.max(1, Math.min(64, offer.quantity()))),
                        Math.max(0, offer.price()),
                        offer.buy());
        // Synced at once rather than through the dirty flag.
        sync();
    }

    int stockFor(Offer o) {
        if (o.isEmpty()) {
            return 0;
        }
        // Totals matching items across all stock slots; item and components must both match.
        int n = 0;
        for (int s = 0; s < stockSize; s++) {
            ItemStack st = stock.getStackInSlot(s);
            if (ItemStack.isSameItemSameComponents(st, o.item())) {
                n += st.getCount();
            }
        }
        return n;
    }

    /**
     * Outcome of buy for the caller to report; OK means the trade happened, and every other value
     * shown is returned before the stock, till or duty fields change.
     */
    public enum Result {
        OK,
        NO_OFFER,
        SOLD_OUT,
        NO_ROOM,
        CANT_PAY,
        NOTHING_TO_SELL,
        SHOP_FULL,
        SHOP_BROKE,
        /** An API handler cancelled the purchase. */
        REFUSED,
        CHANGED
    }

    /**
     * Checks run cheapest first and the event is posted only after stock and room pass, so
     * handlers see only trades that could go ahead; the buy flag hands the other direction to
     * sellToShop.
     */
    public Result buy(ServerPlayer player, int index) {
        if (index < 0 || index >= offerCount || offers[index].isEmpty()) {
            return Result.NO_OFFER;
        }
        Offer o = offers[index];
        if (o.buy()) {
            return sellToShop(player, o);
        }
        if (stockFor(o) < o.quantity()) {
            return Result.SOLD_OUT;
        }
        if (!fits(player.getInventory(), o.item(), o.quantity())) {
            return Result.NO_ROOM;
        }
        if (!MediciEvent.post(new MediciEvent.Purchase(
                player, worldPosition, "sale", o.item().copyWithCount(o.quantity()), o.price(), house()))) {
            return Result.REFUSED;
        }

        // Passed the current till, owed duty, price and configured duty rate; an empty result
        // means the player can't pay, otherwise it carries the new till and remaining debt.
        Optional<Till.Charge> charge = Till.charge(
                ((ServerLevel) level).getServer(),
                player,
                till,
                dutyOwed,
                o.price(),
                MediciConfig.MARKET_DUTY.get(),
                house(),
                "market_duty");
        if (charge.isEmpty()) {
            return Result.CANT_PAY;
        }
        // Both fields come from the same charge so till and debt stay consistent.
        till = charge.get().till();
        dutyOwed = charge.get().owed();

        int left = o.quantity();
        // Takes from the last slot backwards, e.g. quantity 20 with 16 in slot 26 and 64 in slot 3
        // takes 16, then 4.
        for (int s = stockSize - 1; s >= 0 && left > 0; s--) {
            ItemStack st = stock.getStackInSlot(s);
            if (ItemStack.isSameItemSameComponents(st, o.item())) {
                int n = Math.min(left, st.getCount());
                ItemStack taken = stock.extractItem(s, n, false);
                left -= taken.getCount();
                // Whatever the inventory can't take is dropped at the player rather than lost.
                if (!player.getInventory().add(taken)) {
                    player.drop(taken, false);
                }
            }
        }
        MediciSounds.clink(level, worldPosition, o.price());
        // Sync now so new availability and till value reach clients without waiting for the
        // throttle.
        sync();
        fireEvent("medici_payment", "sale", o.price(), player.getGameProfile().getName());
        return Result.OK;
    }

    /**
     * The player sells to the shop, which pays out of its till, with change where
     * needed. If the payment can't be settled, nothing moves.
     */
    Result sellToShop(ServerPlayer player, Offer o) {
        int have = 0;
        // Counts only the main items list of the inventory.
        for (ItemStack s : player.getInventory().items) {
            if (ItemStack.isSameItemSameComponents(s, o.item())) {
                have += s.getCount();
            }
        }
        if (have < o.quantity()) {
            return Result.NOTHING_TO_SELL;
        }
        if (roomFor(o.item()) < o.quantity()) {
            return Result.SHOP_FULL;
        }
        if (!MediciEvent.post(new MediciEvent.Purchase(
                player, worldPosition, "buy", o.item().copyWithCount(o.quantity()), o.price(), house()))) {
            return Result.REFUSED;
        }

        Denominations coins = CoinValues.denominations();
        // Given the till, the player's wallet and the price; an empty result for a priced offer
        // means the shop can't settle it.
        Optional<Change.Settlement> settle = Change.settle(till, Wallet.bag(player), o.price(), coins);
        if (o.price() > 0 && settle.isEmpty()) {
            return Result.SHOP_BROKE;
        }
        if (settle.isPresent()) { // free items need no money leaving anyone
            CoinBag paid = settle.get().paid();
            CoinBag change = settle.get().change();
            // The player hands over only the part of the change not already covered by what is
            // paid.
            CoinBag fromPlayer = change.without(paid);
            if (!Wallet.bag(player).contains(fromPlayer)) {
                return Result.SHOP_BROKE; // change needed coins the player lacks
            }
            Wallet.take(player, fromPlayer);
            // The till loses the paid coins and gains the change, and the player receives paid
            // minus change, so net value moves by the price.
            till = till.minus(paid).plus(change);
            Wallet.give(player, paid.without(change));
        }
        // Duty for this payment is floor(price × rate) added to earlier debt, throwing
        // ArithmeticException on overflow; e.g. price 90 at rate 0.05 adds 4. burnOwed returns the
        // new till and whatever stays owed.
        Till.Charge owed = Till.burnOwed(
                ((ServerLevel) level).getServer(),
                till,
                Math.addExact(dutyOwed, (long) Math.floor(o.price() * MediciConfig.MARKET_DUTY.get())),
                house(),
                "market_duty");
        till = owed.till();
        dutyOwed = owed.owed();

        int left = o.quantity();
        // Walks inventory slots in order; split shrinks the player's stack in place.
        for (int s = 0; s < player.getInventory().items.size() && left > 0; s++) {
            ItemStack st = player.getInventory().items.get(s);
            if (ItemStack.isSameItemSameComponents(st, o.item())) {
                int n = Math.min(left, st.getCount());
                ItemStack moved = st.split(n);
                // Each batch fills stock slots from the first onwards, sized by the earlier
                // roomFor check.
                for (int k = 0; k < stockSize && !moved.isEmpty(); k++) {
                    moved = stock.insertItem(k, moved, false);
                }
                left -= n;
            }
        }
        // Needed because stacks were edited through split, not through inventory methods.
        player.getInventory().setChanged();
        MediciSounds.clink(level, worldPosition, o.price());
        sync();
        fireEvent("medici_payment", "purchase", o.price(), player.getGameProfile().getName());
        return Result.OK;
    }

    /**
     * Same counting as roomFor but over the player's main items, stopping once enough room is
     * found; e.g. count 20 with an empty first slot stops after it with room 64.
     */
    static boolean fits(Inventory inv, ItemStack item, int count) {
        int room = 0;
        for (int s = 0; s < inv.items.size() && room < count; s++) {
            ItemStack st = inv.items.get(s);
            if (st.isEmpty()) {
                room += item.getMaxStackSize();
            } else if (ItemStack.isSameItemSameComponents(st, item)) {
                room += st.getMaxStackSize() - st.getCount();
            }
        }
        return room >= count;
    }

    /** Pays the till's coins out to the player and empties the till. */
    public void collect(Player player) {
        // An empty till gives no message and no sync.
        if (till.isEmpty()) {
            return;
        }
        CoinBag out = till;
        // Cleared before paying out so the coins exist in only one place.
        till = CoinBag.EMPTY;
        Wallet.give(player, out);
        sync();
        // Shows the value of what was paid out, in compact money format.
        player.displayClientMessage(Component.translatable(
                "message.medici.collected",
                MoneyFormat.compact(out.value(CoinValues.denominations()), CoinValues.denominations())), true);
    }

    /** Drops the stock and the till's coins, then empties the till. */
    void dropContents() {
        // Each slot's stack drops at the block position.
        for (int s = 0; s < stockSize; s++) {
            Containers.dropItemStack(
                    level, worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(), stock.getStackInSlot(s));
        }
        for (ItemStack c : CoinValues.stacksOf(till)) {
            Containers.dropItemStack(
                    level, worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(), c);
        }
        // Cleared so coinValue and a later save no longer count the dropped coins.
        till = CoinBag.EMPTY;
    }

    /** Automation access to the stock: items can be inserted, nothing can be pulled out. */
    private final IItemHandler stockIn = new IItemHandler() {
        @Override
        public int getSlots() {
            return stockSize;
        }

        public ItemStack getStackInSlot(int s) {
            return stock.getStackInSlot(s);
        }

        @Override
        public ItemStack insertItem(int s, ItemStack st, boolean sim) {
            return stock.insertItem(s, st, sim);
        }

        @Override
        public ItemStack extractItem(int s, int n, boolean sim) {
            return ItemStack.EMPTY;
        }

        public int getSlotLimit(int s) {
            return stock.getSlotLimit(s);
        }

        public boolean isItemValid(int s, ItemStack st) {
            return true;
        }
    };

    /** Automation access to the till's coins. */
    private final IItemHandler tillOut = new TillHandler(() -> till, this::setTill);

    // Client-side mirror of the synced till value.
    private long clientTillValue;

    /**
     * The face mode picks the handler; OFF sides expose none and return null.
     */
    public IItemHandler itemHandler(Direction side) {
        return switch (face(side)) {
            case IN -> stockIn;
            case OUT -> tillOut;
            case OFF -> null;
        };
    }


    /** The till's value as last synced to the client. */
    public long clientTillValue() {
        return clientTillValue;
    }

    @Override
    public Component getDisplayName() {
        // Uses the block's own name, so machine and stall titles differ.
        return getBlockState().getBlock().getName();
    }

    @Override
    public AbstractContainerMenu createMenu(int id, Inventory inv, Player player) {
        return new VendingMenu(id, inv, this);
    }

    private ListTag offersTag(HolderLookup.Provider regs) {
        // One compound per offer in index order, including empty ones, so positions survive a
        // reload.
        ListTag list = new ListTag();
        for (Offer o : offers) {
            list.add(o.save(regs));
        }
        return list;
    }

    private void readOffers(CompoundTag tag, HolderLookup.Provider regs) {
        ListTag list = tag.getList("offers", Tag.TAG_COMPOUND);
        for (int i = 0; i < offerCount; i++) {
            // Missing entries become NONE and surplus entries are ignored, so an offer list of
            // another length still loads.
            offers[i] = i < list.size() ? Offer.load(list.getCompound(i), regs) : Offer.NONE;
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.saveAdditional(tag, regs);
        tag.put("stock", stock.serializeNBT(regs));
        tag.put("offers", offersTag(regs));
        tag.put("till", CoinBags.save(till));
        // Duty debt persists, so it is still settled after a reload.
        tag.putLong("dutyOwed", dutyOwed);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.loadAdditional(tag, regs);
        // Absent keys read as an empty compound or 0, so an untagged block loads as empty.
        stock.deserializeNBT(regs, tag.getCompound("stock"));
        readOffers(tag, regs);
        till = CoinBags.load(tag.getCompound("till"));
        dutyOwed = tag.getLong("dutyOwed");
    }

    @Override
    protected void writeClientData(CompoundTag tag, HolderLookup.Provider regs) {
        tag.put("offers", offersTag(regs));
        // Availability is computed on the server at write time, because the client lacks the
        // denominations.
        int[] av = new int[offerCount];
        for (int i = 0; i < offerCount; i++) {
            av[i] = computeAvailable(i);
        }
        tag.putIntArray("available", av);
        // Sent as a value, so the client never needs the denominations.
        tag.putLong("tillValue", till.value(CoinValues.denominations()));
    }

    @Override
    protected void readClientData(CompoundTag tag, HolderLookup.Provider regs) {
        readOffers(tag, regs);
        int[] av = tag.getIntArray("available");
        for (int i = 0; i < offerCount; i++) {
            // A shorter array leaves the remaining offers at 0.
            available[i] = i < av.length ? av[i] : 0;
        }
        clientTillValue = tag.getLong("tillValue");
    }

    @Override
    public long coinValue() {
        // Till value in the current denominations, computed server side.
        return till.value(CoinValues.denominations());
    }
}
