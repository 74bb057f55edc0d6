/*
 * Tracks a timed lease on a 27-slot chest and the rent it earns. The lease is a renter UUID plus
 * an end time `until`, both measured against `Decree.clock`. `reserved` extends that end by a
 * grace period, and `mayOpen` and `mayBreak` both follow from it. `rent` computes how many days
 * may be added, charges `pricePerDay` times days through `Till.charge`, and commits the renter and
 * new end time only after the charge succeeds. The chest menu works through the inner `View`,
 * which rechecks access on every `stillValid` call, while NBT keeps the full state and clients get
 * a reduced copy.
 */
package de.pelderix.medici.access;

import de.pelderix.medici.api.MediciEvent;
import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.coin.CoinBags;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.config.MediciConfig;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.econ.Permissions;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.logic.money.Denominations;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.purse.Wallet;
import de.pelderix.medici.registry.MediciSounds;
import de.pelderix.medici.registry.ModRegistry;
import de.pelderix.medici.shop.Till;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.Containers;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.util.FakePlayer;

/**
 * The renter leases the chest for a certain number of full days. From that
 * moment only they may open it - other players are turned away. If the lease
 * runs out and is not extended within a grace period of one more day, access
 * goes back to the landlord.
 */
public class RentalChestBlockEntity extends OwnedBlockEntity {

    /**
     * One day in milliseconds, so `until` and `now()` are compared as millisecond timestamps.
     */
    public static final long DAY = 24 * 60 * 60 * 1000L;
    /** After expiry the chest stays reserved for the renter for this long. */
    public static final long GRACE = DAY;

    /**
     * 27 slots, matching the three-row chest menu opened in `open`.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(27, ItemStack.EMPTY);

    private long pricePerDay = 10;
    private int maxDays = 7;

    /**
     * Null until someone first rents the chest; no method here clears it, so expiry is judged only
     * by `until`.
     */
    private UUID renter;
    private String renterName = "";
    /** Timestamp the lease runs out. */
    private long until;

    private CoinBag till = CoinBag.EMPTY;
    private long dutyOwed;

    public RentalChestBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.RENTAL_CHEST_BE.get(), pos, state);
    }

    public long pricePerDay() {
        return pricePerDay;
    }

    public int maxDays() {
        return maxDays;
    }

    public String renterName() {
        return renterName;
    }

    public long until() {
        return until;
    }

    public CoinBag till() {
        return till;
    }

    static long now() {
        return Decree.clock.getAsLong();
    }

    /**
     * A lease ending at time T keeps the chest reserved until T + DAY; a null renter is never
     * reserved.
     */
    public boolean reserved() {
        return renter != null && now() < until + GRACE;
    }

    /** While reserved only admins may break the chest; otherwise its managers. */
    @Override
    public boolean mayBreak(Player p) {
        // Admin rights do not count for fake players while the chest is reserved.
        return reserved() ? !(p instanceof FakePlayer) && Permissions.admin(p) : canManage(p);
    }

    public boolean isRenter(Player p) {
        return renter != null && renter.equals(p.getUUID());
    }

    /** Who may open the chest: the landlord while it is free, otherwise only the renter. */
    public boolean mayOpen(Player p) {
        if (reserved()) {
            return isRenter(p);
        }
        return canManage(p);
    }

    /**
     * Changing the limit does not shorten a lease that is already running; it only affects later
     * `rent` calls.
     */
    public void configure(long price, int days) {
        this.pricePerDay = Math.max(0, price);
        this.maxDays = Mth.clamp(days, 1, 365);
        sync();
    }

    /** Rent (or extend) - pays the rent into the till. */
    public Component rent(ServerPlayer p, int days) {
        Denominations coins = CoinValues.denominations();

        // Once the grace period has passed, `reserved()` is false and any player may take over the
        // chest.
        if (reserved() && !isRenter(p)) {
            return Component.translatable("message.medici.rental.taken", renterName);
        }
        // Extending your own lease continues AFTER the current end; reserved()
        // guarantees that a foreign lease has expired.
        long start = isRenter(p) && now() < until ? until : now();
        // Counts the whole days left on the caller's own running lease, rounding up; for example
        // 1.2 days remaining counts as 2.
        int already = isRenter(p) && until > now()
                ? (int) Math.ceil((until - now()) / (double) DAY) : 0;
        // For example, with maxDays 7, already 2 and a request for 10, d becomes 5. If already is
        // at least maxDays the upper bound falls to 1, and the check below rejects the request.
        int d = Mth.clamp(days, 1, Math.max(1, maxDays - already));
        // For example, with already 7 and d 1 the total is 8, which exceeds 7 and is refused.
        if (already + d > maxDays) {
            return Component.translatable("message.medici.rental.max", maxDays);
        }
        long price;
        try {
            // An overflowing total is reported as unaffordable at the largest possible amount
            // instead of wrapping to a wrong price.
            price = Math.multiplyExact(pricePerDay, d);
        } catch (ArithmeticException e) {
            return Component.translatable("message.medici.cant_afford", MoneyFormat.compact(Long.MAX_VALUE, coins));
        }
        // A listener that rejects the Purchase event stops the rental before any money is taken.
        if (!MediciEvent.post(
                new MediciEvent.Purchase(p, worldPosition, "rental", ItemStack.EMPTY, price, house()))) {
            return Component.translatable("message.medici.refused");
        }
        Optional<Till.Charge> charge = Till.charge(((ServerLevel) level).getServer(), p, till, dutyOwed, price,
                MediciConfig.MARKET_DUTY.get(), house(), "market_duty");
        if (charge.isEmpty()) {
            return Wallet.value(p) < price
                    ? Component.translatable("message.medici.cant_afford", MoneyFormat.compact(price, coins))
                    : Component.translatable("message.medici.no_change");
        }
        // Till, debt and lease change together only after a successful charge. A renter who is
        // still within grace but past `until` restarts from now, because the start time was
        // `now()`.
        till = charge.get().till();
        dutyOwed = charge.get().owed();
        renter = p.getUUID();
        renterName = p.getGameProfile().getName();
        // For an extension, start is the old end time, so the days stack; `d * DAY` is computed as
        // a long.
        until = start + d * DAY;
        sync();
        MediciSounds.clink(level, worldPosition, price);
        return Component.translatable("message.medici.rental.rented", d, MoneyFormat.compact(price, coins));
    }

    /** Open the window for the authorised party - no check, the block decides. */
    void open(ServerPlayer p) {
        // Opens with no permission check of its own; the caller must already have checked
        // `mayOpen`.
        p.openMenu(new SimpleMenuProvider(
                (id, inv, pl) -> ChestMenu.threeRows(id, inv, new View()),
                getBlockState().getBlock().getName()));
        // A null player sends the sound to everyone nearby, including the opener.
        level.playSound(null, worldPosition, SoundEvents.CHEST_OPEN, SoundSource.BLOCKS, 0.5f, 1f);
    }

    /** Take out the rent income. */
    public void collect(Player player) {
        // Unlike the coin slot, no message reports the collected amount.
        if (till.isEmpty()) {
            return;
        }
        CoinBag out = till;
        till = CoinBag.EMPTY;
        Wallet.give(player, out);
        sync();
    }

    /**
     * Drops the stored items and then the coins as item stacks, and empties the till.
     */
    void dropAll() {
        Containers.dropContents(level, worldPosition, items);
        for (ItemStack c : CoinValues.stacksOf(till)) {
            Containers.dropItemStack(level, worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(), c);
        }
        till = CoinBag.EMPTY;
    }

    @Override
    public long coinValue() {
        return till.value(CoinValues.denominations());
    }

    /** Chest view - present only to the authorised party. */
    final class View implements Container {

        @Override
        public int getContainerSize() {
            return items.size();
        }

        @Override
        public boolean isEmpty() {
            return items.stream().allMatch(ItemStack::isEmpty);
        }

        @Override
        public ItemStack getItem(int i) {
            return items.get(i);
        }

        @Override
        public ItemStack removeItem(int i, int n) {
            ItemStack s = ContainerHelper.removeItem(items, i, n);
            setChanged();
            return s;
        }

        @Override
        public ItemStack removeItemNoUpdate(int i) {
            // Takes the stack without marking the entity changed, as the interface method's name
            // implies.
            return ContainerHelper.takeItem(items, i);
        }

        @Override
        public void setItem(int i, ItemStack s) {
            items.set(i, s);
            setChanged();
        }

        @Override
        public void setChanged() {
            RentalChestBlockEntity.this.setChanged();
        }

        /** Closes the view once the player loses access or walks away. */
        @Override
        public boolean stillValid(Player p) {
            // 64 is eight blocks squared. Because `mayOpen` is rechecked, a renter's open menu
            // closes once the grace period ends, and a landlord's closes as soon as someone rents
            // the chest.
            return !isRemoved() && mayOpen(p) && p.distanceToSqr(worldPosition.getCenter()) <= 64;
        }

        @Override
        public void clearContent() {
            items.clear();
        }
    }

    // --- NBT & client sync -------------------------------------------------

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.saveAdditional(tag, regs);
        ContainerHelper.saveAllItems(tag, items, regs);
        tag.putLong("pricePerDay", pricePerDay);
        tag.putInt("maxDays", maxDays);
        // Written only when set, matching the `hasUUID` check in `loadAdditional`, which restores
        // null otherwise.
        if (renter != null) {
            tag.putUUID("renter", renter);
        }
        tag.putString("renterName", renterName);
        tag.putLong("until", until);
        tag.put("till", CoinBags.save(till));
        tag.putLong("dutyOwed", dutyOwed);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.loadAdditional(tag, regs);
        items.clear();
        ContainerHelper.loadAllItems(tag, items, regs);
        pricePerDay = tag.getLong("pricePerDay");
        // A missing or zero value loads as 1, so `rent` always has at least one day to offer; the
        // price is loaded without a clamp.
        maxDays = Math.max(1, tag.getInt("maxDays"));
        renter = tag.hasUUID("renter") ? tag.getUUID("renter") : null;
        renterName = tag.getString("renterName");
        until = tag.getLong("until");
        till = CoinBags.load(tag.getCompound("till"));
        dutyOwed = tag.getLong("dutyOwed");
    }

    @Override
    protected void writeClientData(CompoundTag tag, HolderLookup.Provider regs) {
        // The renter UUID, the items and the coins are not sent; clients get the name, the end
        // time and the till's total value.
        tag.putLong("pricePerDay", pricePerDay);
        tag.putInt("maxDays", maxDays);
        tag.putString("renterName", renterName);
        tag.putLong("until", until);
        tag.putLong("tillValue", till.value(CoinValues.denominations()));
    }

    private long clientTillValue;

    public long clientTillValue() {
        return clientTillValue;
    }

    @Override
    protected void readClientData(CompoundTag tag, HolderLookup.Provider regs) {
        pricePerDay = tag.getLong("pricePerDay");
        // Uses the same floor of one day as loading.
        maxDays = Math.max(1, tag.getInt("maxDays"));
        renterName = tag.getString("renterName");
        until = tag.getLong("until");
        clientTillValue = tag.getLong("tillValue");
    }
}
