package de.pelderix.medici.api;

import de.pelderix.medici.townsfolk.Wish;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Medici's events, posted on the NeoForge event bus on the server.
 *
 * <p>Events implementing {@link ICancellableEvent} may be cancelled by
 * listeners; {@link #post} returns whether the action should proceed.
 */
public abstract class MediciEvent extends Event {

    private final ServerLevel level;

    protected MediciEvent(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() {
        return level;
    }

    /**
     * Posts an event and reports whether the triggering action may proceed
     * (i.e. the event was not cancelled).
     */
    public static boolean post(MediciEvent e) {
        NeoForge.EVENT_BUS.post(e);
        // Listeners have run once post returns, so the result reflects any cancel. Events that
        // cannot be cancelled always report true.
        return !(e instanceof ICancellableEvent c) || !c.isCanceled();
    }

    /**
     * A purchase of {@link #getItem() item} for {@code price} pennies.
     * Cancellable. The item is held as a copy; {@link #getItem()} returns
     * another copy, so mutating it has no effect.
     */
    public static final class Purchase extends MediciEvent implements ICancellableEvent {
        private final ServerPlayer player;
        private final BlockPos pos;
        private final String kind;
        private final ItemStack item;
        private final long price;
        private final String owner;

        public Purchase(ServerPlayer player, BlockPos pos, String kind,
                        ItemStack item, long price, String owner) {
            // The event's level is the one the player is in when the event is built.
            super(player.serverLevel());
            this.player = player;
            this.pos = pos;
            this.kind = kind;
            // Stored as a copy, so later changes to the caller's stack do not change what
            // listeners see.
            this.item = item.copy();
            this.price = price;
            this.owner = owner;
        }

        public ServerPlayer getPlayer() {
            return player;
        }

        public BlockPos getPos() {
            return pos;
        }

        public String getKind() {
            return kind;
        }

        public ItemStack getItem() {
            // Each call returns a fresh copy, so a listener cannot change the purchased item
            // through it.
            return item.copy();
        }

        public long getPrice() {
            return price;
        }

        public String getOwnerHouse() {
            return owner;
        }
    }

    /**
     * Minting of {@link #getResult() result} worth {@code value} pennies.
     * Cancellable.
     */
    public static final class Mint extends MediciEvent implements ICancellableEvent {
        private final BlockPos pos;
        private final String house;
        private final ItemStack result;
        private final long value;
        private final String source;

        public Mint(ServerLevel level, BlockPos pos, String house,
                    ItemStack result, long value, String source) {
            super(level);
            this.pos = pos;
            this.house = house;
            // Stored as a copy, so the caller's stack and the event's result stay independent.
            this.result = result.copy();
            this.value = value;
            this.source = source;
        }

        public BlockPos getPos() {
            return pos;
        }

        public String getHouse() {
            return house;
        }

        public ItemStack getResult() {
            // Each call returns a fresh copy, so listeners cannot change the minted result through
            // it.
            return result.copy();
        }

        public long getValue() {
            return value;
        }

        public String getSource() {
            return source;
        }
    }

    /**
     * A transfer of {@code amount} pennies, with a {@code fee}, from one
     * account to another. Cancellable.
     */
    public static final class Transfer extends MediciEvent implements ICancellableEvent {
        private final ServerPlayer player;
        private final String from;
        private final String to;
        private final long amount;
        private final long fee;

        public Transfer(ServerPlayer player, String from, String to, long amount, long fee) {
            super(player.serverLevel());
            this.player = player;
            this.from = from;
            this.to = to;
            this.amount = amount;
            this.fee = fee;
        }

        public ServerPlayer getPlayer() {
            return player;
        }

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public long getAmount() {
            return amount;
        }

        public long getFee() {
            return fee;
        }
    }

    /**
     * A ticket sale for a venue. Cancellable.
     */
    public static final class Ticket extends MediciEvent implements ICancellableEvent {
        private final ServerPlayer player;
        private final BlockPos pos;
        private final String venue;
        private final String venueName;
        private final String kind;

        /**
         * A Ticket carries both venue and venueName; the two are kept apart as given.
         */
        public Ticket(ServerPlayer player, BlockPos pos, String venue, String venueName, String kind) {
            super(player.serverLevel());
            this.player = player;
            this.pos = pos;
            this.venue = venue;
            this.venueName = venueName;
            this.kind = kind;
        }

        public ServerPlayer getPlayer() {
            return player;
        }

        public BlockPos getPos() {
            return pos;
        }

        public String getVenue() {
            return venue;
        }

        public String getVenueName() {
            return venueName;
        }

        public String getKind() {
            return kind;
        }
    }

    /**
     * Lets listeners edit the wishes of the merchant at a trading house via
     * {@link #getWishes() wishes}.
     */
    public static final class MerchantWishes extends MediciEvent {
        private final BlockPos tradingHouse;
        private final List<Wish> wishes;

        public MerchantWishes(ServerLevel level, BlockPos tradingHouse, List<Wish> wishes) {
            super(level);
            this.tradingHouse = tradingHouse;
            // The list is kept, not copied, so edits by listeners show up in the caller's list
            // after posting.
            this.wishes = wishes;
        }

        public BlockPos getTradingHouse() {
            return tradingHouse;
        }

        /** The live, mutable list of wishes. */
        public List<Wish> getWishes() {
            return wishes;
        }

        /** Adds a wish for a copy of {@code item} at {@code price}, at least 1 penny. */
        public void add(ItemStack item, long price) {
            // The price is clamped to at least 1: 0 or -5 become 1, and 30 stays 30. The item is
            // copied so the caller's stack stays separate from the wish.
            wishes.add(new Wish(item.copy(), Math.max(1, price), 0));
        }

        /** Empties the wishes. */
        public void clear() {
            // This also empties the caller's list, because the list is shared.
            wishes.clear();
        }
    }

}
