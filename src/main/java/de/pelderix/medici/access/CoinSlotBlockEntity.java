/*
 * Sells a redstone pulse, or a flip of a toggle, for a fixed price and keeps the takings in a till
 * of coins. `insert` refuses while a pulse is running, lets `MediciEvent` listeners veto the sale,
 * and charges the player through `Till.charge`, which returns the new till and the duty still
 * owed. Only after that does it call `CoinSlotBlock.press`. The owner empties the till with
 * `collect`, by breaking the block through `dropTill`, or from an item handler on OUT faces. Saved
 * data holds the full state, while clients receive only the settings and the till's total value.
 */
package de.pelderix.medici.access;

import de.pelderix.medici.api.MediciEvent;
import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.coin.CoinBags;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.config.MediciConfig;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.logic.money.Denominations;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.purse.Wallet;
import de.pelderix.medici.registry.MediciSounds;
import de.pelderix.medici.registry.ModRegistry;
import de.pelderix.medici.shop.Till;
import de.pelderix.medici.shop.TillHandler;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.Containers;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Coin-operated redstone switch: stores the price, the pulse settings and
 * the owner's till.
 */
public class CoinSlotBlockEntity extends OwnedBlockEntity {

    /**
     * Bounds in ticks for the pulse length, which `configure` and `loadAdditional` clamp into; at
     * 20 ticks per second that is half a second up to ten minutes.
     */
    public static final int MIN_TICKS = 10;
    public static final int MAX_TICKS = 12000;

    /**
     * Price taken per insertion; `configure` keeps it at zero or above, but loading does not clamp
     * it.
     */
    private long price = 10;
    private int pulseTicks = 40;
    /**
     * In toggle mode each payment flips the output instead of pulsing, and `insert` accepts coins
     * while the block is powered.
     */
    private boolean toggle;

    /**
     * Coins collected so far, replaced wholesale by each `Till.charge` result rather than edited
     * in place.
     */
    private CoinBag till = CoinBag.EMPTY;
    /**
     * Market duty still owed, passed into `Till.charge` and overwritten with the owed value it
     * returns, so it carries over between sales.
     */
    private long dutyOwed;

    public CoinSlotBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.COIN_SLOT_BE.get(), pos, state);
    }

    public long price() {
        return price;
    }

    public int pulseTicks() {
        return pulseTicks;
    }

    public boolean toggle() {
        return toggle;
    }

    public long dutyOwed() {
        return dutyOwed;
    }

    public CoinBag till() {
        return till;
    }

    public void configure(long price, int pulseTicks, boolean toggle) {
        this.price = Math.max(0, price);
        this.pulseTicks = Mth.clamp(pulseTicks, MIN_TICKS, MAX_TICKS);
        boolean wasToggle = this.toggle;
        this.toggle = toggle;
        // Leaving toggle mode switches off whatever was on.
        if (wasToggle && !toggle && level != null
                && getBlockState().getValue(CoinSlotBlock.POWERED)) {
            // The delay is the newly clamped pulse length, for example 40 ticks with the defaults.
            level.scheduleTick(worldPosition, getBlockState().getBlock(), this.pulseTicks);
        }
        // Runs on every call, even when nothing changed, so clients always see the new settings.
        sync();
    }

    /**
     * A customer feeds the coin slot. On successful payment the block is
     * pressed via {@link CoinSlotBlock#press}.
     */
    public Component insert(ServerPlayer player) {
        BlockState state = getBlockState();
        // In pulse mode a powered block means a pulse is still running, so the sale is refused
        // before any event fires or any money moves.
        if (!toggle && state.getValue(CoinSlotBlock.POWERED)) {
            return Component.translatable("message.medici.coin_slot.busy");
        }
        Denominations coins = CoinValues.denominations();
        // A listener that rejects the Purchase event stops the sale before any charge is made.
        if (!MediciEvent.post(
                new MediciEvent.Purchase(player, worldPosition, "coin_slot", ItemStack.EMPTY, price, house()))) {
            return Component.translatable("message.medici.refused");
        }

        Optional<Till.Charge> charge = Till.charge(((ServerLevel) level).getServer(), player, till, dutyOwed, price,
                MediciConfig.MARKET_DUTY.get(), house(), "market_duty");
        // An empty charge means nothing was taken. Comparing the wallet with the price picks the
        // message: too little money gives `cant_afford`, otherwise the `no_change` key is used.
        if (charge.isEmpty()) {
            return Wallet.value(player) < price
                    ? Component.translatable("message.medici.cant_afford", MoneyFormat.compact(price, coins))
                    : Component.translatable("message.medici.no_change");
        }
        // Till and debt are committed only after a successful charge, then synced and sounded
        // before the redstone output changes.
        till = charge.get().till();
        dutyOwed = charge.get().owed();
        sync();
        MediciSounds.clink(level, worldPosition, price);

        // Emit the redstone pulse (or flip the toggle)
        ((CoinSlotBlock) state.getBlock()).press(state, level, worldPosition, pulseTicks, toggle);
        fireEvent("medici_payment", "coin_slot", price, player.getGameProfile().getName());
        return Component.translatable("message.medici.coin_slot.paid", MoneyFormat.compact(price, coins));
    }

    /** Owner takes out everything earned. */
    public void collect(Player player) {
        // An empty till returns quietly, with no sync and no message.
        if (till.isEmpty()) {
            return;
        }
        // The till is reset before the captured bag is handed to the player's wallet, and the
        // message reports the value of that captured bag.
        CoinBag out = till;
        till = CoinBag.EMPTY;
        Wallet.give(player, out);
        sync();
        Denominations coins = CoinValues.denominations();
        player.displayClientMessage(
                Component.translatable("message.medici.collected", MoneyFormat.compact(out.value(coins), coins)),
                true);
    }

    /**
     * Drops each coin stack at the block's corner coordinates and empties the till; it calls
     * neither `sync` nor `setChanged` itself.
     */
    void dropTill() {
        for (ItemStack c : CoinValues.stacksOf(till)) {
            Containers.dropItemStack(level, worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(), c);
        }
        till = CoinBag.EMPTY;
    }

    // --- Items: the till can be emptied through OUT faces ------------------

    private final IItemHandler tillOut = new TillHandler(() -> till, b -> {
        till = b;
        setChanged();
    });

    public IItemHandler itemHandler(Direction side) {
        // Faces that are not OUT get no handler at all.
        return face(side) == FaceMode.OUT ? tillOut : null;
    }

    // --- NBT & client sync -------------------------------------------------

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.saveAdditional(tag, regs);
        tag.putLong("price", price);
        tag.putInt("pulse", pulseTicks);
        tag.putBoolean("toggle", toggle);
        tag.put("till", CoinBags.save(till));
        tag.putLong("dutyOwed", dutyOwed);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.loadAdditional(tag, regs);
        price = tag.getLong("price");
        // A missing pulse key falls back to the default of 40; stored values are clamped into the
        // allowed range.
        pulseTicks = tag.contains("pulse") ? Mth.clamp(tag.getInt("pulse"), MIN_TICKS, MAX_TICKS) : 40;
        toggle = tag.getBoolean("toggle");
        till = CoinBags.load(tag.getCompound("till"));
        dutyOwed = tag.getLong("dutyOwed");
    }

    @Override
    protected void writeClientData(CompoundTag tag, HolderLookup.Provider regs) {
        tag.putLong("price", price);
        tag.putInt("pulse", pulseTicks);
        tag.putBoolean("toggle", toggle);
        // Clients get only the total value, computed with the current denominations, not the coins
        // themselves.
        tag.putLong("tillValue", till.value(CoinValues.denominations()));
    }

    private long clientTillValue;

    /** Till value as last synced to the client. */
    public long clientTillValue() {
        return clientTillValue;
    }

    @Override
    protected void readClientData(CompoundTag tag, HolderLookup.Provider regs) {
        // The client copies these values as sent, with no clamping.
        price = tag.getLong("price");
        pulseTicks = tag.getInt("pulse");
        toggle = tag.getBoolean("toggle");
        clientTillValue = tag.getLong("tillValue");
    }

    @Override
    public long coinValue() {
        return till.value(CoinValues.denominations());
    }
}
