/*
 * Keeps a turnstile's price, coin till, owed duty and pass count, plus a map of admitted players
 * to their remaining grace ticks. Players enter the map by paying through pay or through admitNear
 * when a ticket is scanned. serverTick watches each admitted player and notes in the inside set
 * when they stand in the block space. Once such a player leaves that space, it counts a pass,
 * fires an event, pulses the block's redstone and plays a sound. Entries for players who never
 * enter count down and expire. The till is emptied by collect or spilled by dropTill, and disk
 * saves omit the inside set.
 */
package de.pelderix.medici.access;

import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.registry.ModRegistry;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

/** The gate: a stored price, a till, and the admitted ledger. */
public class TurnstileBlockEntity extends OwnedBlockEntity {

    /** Ticks of grace once someone has paid and not yet walked through. */
    static final int ADMIT_TICKS = 200;

    private long price;
    private CoinBag till = CoinBag.EMPTY;
    /**
     * Taken from one successful Till.charge result and passed into the next call; it is saved but
     * never sent to clients.
     */
    private long dutyOwed;
    private long passes;

    /**
     * Player id to remaining grace ticks, counted down only while that player is outside the block
     * space.
     */
    private final Map<UUID, Integer> admitted = new HashMap<>();
    /**
     * Admitted players seen in the block space at least once; it is neither saved nor synced, and
     * is rebuilt from player positions on later ticks.
     */
    private final Set<UUID> inside = new HashSet<>();

    public TurnstileBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.TURNSTILE_BE.get(), pos, state);
    }

    public long price() { return price; }
    public long passes() { return passes; }
    public CoinBag till() { return till; }

    public void configure(long price) {
        // Negative prices clamp to 0, and a price of 0 makes pay answer with the tickets-only
        // message.
        this.price = Math.max(0, price);
        sync();
    }

    /** True while the player has paid and has not yet walked through. */
    public boolean admits(UUID player) {
        return admitted.containsKey(player);
    }

    public void admit(UUID player) {
        // Admitting someone already admitted resets their grace to the full 200 ticks.
        admitted.put(player, ADMIT_TICKS);
        sync();
    }

    /**
     * A ticket swipe: admit the carrier at every turnstile of the same house within two blocks of
     * the scanner.
     */
    public static void admitNear(ServerLevel level, BlockPos gate, String house, net.minecraft.server.level.ServerPlayer player) {
        // Scans a 5x3x5 box around the scanner, reaching 2 blocks horizontally and 1 vertically,
        // and admits only turnstiles whose house() string equals the given house.
        for (BlockPos p : BlockPos.betweenClosed(gate.offset(-2, -1, -2), gate.offset(2, 1, 2))) {
            if (level.getBlockEntity(p) instanceof TurnstileBlockEntity t && t.house().equals(house)) {
                t.admit(player.getUUID());
            }
        }
    }

    /** Server-side: from a physical click. Returns the player-facing outcome. */
    net.minecraft.network.chat.Component pay(net.minecraft.server.level.ServerPlayer p) {
        de.pelderix.medici.logic.money.Denominations coins = de.pelderix.medici.coin.CoinValues.denominations();
        // Nothing is taken until these checks pass: free gates refuse, already admitted players
        // are not charged twice, and a false result from posting the Purchase event refuses the
        // sale.
        if (price == 0) return net.minecraft.network.chat.Component.translatable("message.medici.turnstile.tickets_only");
        if (admits(p.getUUID())) return net.minecraft.network.chat.Component.translatable("message.medici.turnstile.go_ahead");
        if (!de.pelderix.medici.api.MediciEvent.post(new de.pelderix.medici.api.MediciEvent.Purchase(
                p, worldPosition, "turnstile", net.minecraft.world.item.ItemStack.EMPTY, price, house())))
            return net.minecraft.network.chat.Component.translatable("message.medici.refused");
        java.util.Optional<de.pelderix.medici.shop.Till.Charge> charge = de.pelderix.medici.shop.Till.charge(
                ((net.minecraft.server.level.ServerLevel) level).getServer(), p, till, dutyOwed,
                price, de.pelderix.medici.config.MediciConfig.MARKET_DUTY.get(), house(), "market_duty");
        // An empty charge means failure: a wallet worth less than the price gets the can't-afford
        // message, and any other failure gets the no-change message.
        if (charge.isEmpty()) {
            return de.pelderix.medici.purse.Wallet.value(p) < price
                    ? net.minecraft.network.chat.Component.translatable("message.medici.cant_afford", de.pelderix.medici.logic.money.MoneyFormat.compact(price, coins))
                    : net.minecraft.network.chat.Component.translatable("message.medici.no_change");
        }
        // The till and owed duty are replaced only after a successful charge, and only then is the
        // player admitted.
        till = charge.get().till();
        dutyOwed = charge.get().owed();
        admit(p.getUUID());
        de.pelderix.medici.registry.MediciSounds.clink(level, worldPosition, price);
        return net.minecraft.network.chat.Component.translatable("message.medici.coin_slot.paid", de.pelderix.medici.logic.money.MoneyFormat.compact(price, coins));
    }

    void serverTick() {
        if (admitted.isEmpty()) return;
        // The box is the block's own unit cube.
        net.minecraft.world.phys.AABB box = new net.minecraft.world.phys.AABB(worldPosition);
        boolean changed = false;
        var it = admitted.entrySet().iterator();
        while (it.hasNext()) {
            var e = it.next();
            Player p = level.getPlayerByUUID(e.getKey());
            // A player not found in this level counts as outside.
            boolean in = p != null && p.getBoundingBox().intersects(box);
            if (in) inside.add(e.getKey());
            // Three cases. A player inside stays admitted with grace untouched, because the
            // short-circuit skips inside.remove. A player outside who was never inside counts
            // down. A player outside who was inside falls through to a pass. Since setValue
            // returns the old value, grace 200 drops by one per tick until the call that stores 0
            // returns 1, so the entry expires after 200 ticks.
            if (in || !inside.remove(e.getKey())) {
                if (!in && e.setValue(e.getValue() - 1) <= 1) { it.remove(); changed = true; }
                continue;
            }
            // Was inside, has stepped out: a real pass.
            it.remove();
            passes++;
            // If the player is no longer found, the event gets the raw UUID string instead of a
            // name.
            fireEvent("medici_pass", p != null ? p.getGameProfile().getName() : e.getKey().toString());
            ((TurnstileBlock) getBlockState().getBlock()).pulse(getBlockState(), level, worldPosition);
            level.playSound(null, worldPosition, de.pelderix.medici.registry.MediciSounds.TURNSTILE_CLACK.get(),
                    net.minecraft.sounds.SoundSource.BLOCKS, 0.7f, 1.0f);
            changed = true;
        }
        // At most one sync per tick, and only when an entry expired or a pass was counted.
        if (changed) sync();
    }

    /** Empties the till into the player's wallet. */
    public void collect(Player player) {
        // An empty till returns without a sync.
        if (till.isEmpty()) return;
        CoinBag out = till;
        till = CoinBag.EMPTY;
        de.pelderix.medici.purse.Wallet.give(player, out);
        sync();
    }

    void dropTill() {
        // No sync here; this runs while the block is being removed.
        for (net.minecraft.world.item.ItemStack c : de.pelderix.medici.coin.CoinValues.stacksOf(till))
            net.minecraft.world.Containers.dropItemStack(level, worldPosition.getX(), worldPosition.getY(), worldPosition.getZ(), c);
        till = CoinBag.EMPTY;
    }

    @Override
    public long coinValue() {
        return till.value(de.pelderix.medici.coin.CoinValues.denominations());
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.saveAdditional(tag, regs);
        tag.putLong("price", price);
        tag.put("till", de.pelderix.medici.coin.CoinBags.save(till));
        tag.putLong("dutyOwed", dutyOwed);
        tag.putLong("passes", passes);
        CompoundTag paid = new CompoundTag();
        // Each admitted id is stored as its UUID string with its remaining ticks, so grace
        // survives a reload.
        admitted.forEach((u, t) -> paid.putInt(u.toString(), t));
        tag.put("paid", paid);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider regs) {
        super.loadAdditional(tag, regs);
        price = tag.getLong("price");
        till = de.pelderix.medici.coin.CoinBags.load(tag.getCompound("till"));
        dutyOwed = tag.getLong("dutyOwed");
        passes = tag.getLong("passes");
        // Cleared first so that a load replaces the map rather than merging into it.
        admitted.clear();
        CompoundTag paid = tag.getCompound("paid");
        for (String k : paid.getAllKeys()) {
            // Keys that are not valid UUIDs are skipped instead of failing the load.
            try { admitted.put(UUID.fromString(k), paid.getInt(k)); } catch (IllegalArgumentException ignored) {}
        }
    }

    @Override
    protected void writeClientData(CompoundTag tag, HolderLookup.Provider regs) {
        tag.putLong("price", price);
        // Clients receive only the till's total value, read into clientTillValue, not the coins
        // themselves.
        tag.putLong("tillValue", till.value(de.pelderix.medici.coin.CoinValues.denominations()));
        net.minecraft.nbt.ListTag l = new net.minecraft.nbt.ListTag();
        for (UUID u : admitted.keySet()) l.add(net.minecraft.nbt.NbtUtils.createUUID(u));
        tag.put("admitted", l);
    }

    /**
     * Filled only by readClientData, for display on the client.
     */
    private long clientTillValue;

    public long clientTillValue() { return clientTillValue; }

    @Override
    protected void readClientData(CompoundTag tag, HolderLookup.Provider regs) {
        price = tag.getLong("price");
        clientTillValue = tag.getLong("tillValue");
        admitted.clear();
        // Client-side grace is always set to ADMIT_TICKS, since the client needs only membership
        // for admits and collision, and serverTick does not run there.
        for (net.minecraft.nbt.Tag t : tag.getList("admitted", Tag.TAG_INT_ARRAY))
            admitted.put(net.minecraft.nbt.NbtUtils.loadUUID(t), ADMIT_TICKS);
    }
}
