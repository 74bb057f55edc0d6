/*
 * Defines the mod's custom payloads between client and server, each with its type id and stream
 * codec, and registers a handler for each. Payloads sent to the client (BankView, MerchantView,
 * OpenScreen) are handed straight to ClientHooks. Every payload sent to the server is checked
 * against the sender's distance before it touches a merchant, bank counter or block entity, and
 * where be is called with manage set, also against the sender's right to manage the block. Buy,
 * Rent and MerchantDeliver carry the price the client last saw, and the handler refuses with a
 * "changed" message when the current state differs. After a merchant delivery or bank action the
 * server pushes a fresh view with sendMerchant or sendBank, so the open screen shows the result.
 */
package de.pelderix.medici.net;

import de.pelderix.medici.Medici;
import de.pelderix.medici.access.CoinSlotBlockEntity;
import de.pelderix.medici.access.RentalChestBlockEntity;
import de.pelderix.medici.access.TicketData;
import de.pelderix.medici.access.TicketPrinterBlockEntity;
import de.pelderix.medici.access.TurnstileBlockEntity;
import de.pelderix.medici.bank.Accounts;
import de.pelderix.medici.bank.Bank;
import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.client.ClientHooks;
import de.pelderix.medici.econ.Houses;
import de.pelderix.medici.fauna.post.DovecoteBlockEntity;
import de.pelderix.medici.logic.bank.Account;
import de.pelderix.medici.logic.bank.AccountEntry;
import de.pelderix.medici.registry.ModRegistry;
import de.pelderix.medici.shop.Offer;
import de.pelderix.medici.shop.VendingBlockEntity;
import de.pelderix.medici.townsfolk.MerchantEntity;
import de.pelderix.medici.townsfolk.Wish;

import io.netty.buffer.ByteBuf;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Payload types and handlers for the mod's traffic between client and server.
 */
public final class MediciNetwork {
    /**
     * Holds only static helpers and nested types, so it is never instantiated.
     */
    private MediciNetwork() {}

    /**
     * Turns a short name into the payload's Type through Medici.id, so the strings passed here are
     * what identify each payload on the wire.
     */
    static <T extends CustomPacketPayload> CustomPacketPayload.Type<T> payload(String name) {
        return new CustomPacketPayload.Type<>(Medici.id(name));
    }

    /**
     * Splits the merchant's wishes into two parallel lists in the same order, so index i of items
     * and of prices both describe wish i; the client sends that index back in MerchantDeliver,
     * together with the entity id used to find the merchant again.
     */
    public static void sendMerchant(ServerPlayer p, MerchantEntity m) {
        // The wish list is read once, so both streams walk the same list and stay aligned.
        List<Wish> ws = m.wishes();
        PacketDistributor.sendToPlayer(p, new MerchantView(m.getId(), ws.stream().map(Wish::item).toList(),
                ws.stream().map(Wish::price).toList()));
    }

    /**
     * Resolves the player's own or team account, refreshes its display name, then sends balance
     * and log; pos may be null, which Optional.ofNullable turns into an empty position for a view
     * without a counter.
     */
    public static void sendBank(ServerPlayer p, BlockPos pos, boolean team) {
        String id = Bank.accountId(p, team);
        Accounts all = Accounts.get(p.server);
        // hasTeam in the view comes from this house id, while the team flag comes from the account
        // id, so the screen can offer the team toggle even while showing the personal account.
        String house = Houses.of(p);
        // Player accounts show the profile name, team accounts the part after "team:"
        if (id.startsWith("player:")) {
            // The name is rewritten on every send, so it follows the player's current profile
            // name.
            all.setName(id, p.getGameProfile().getName());
        } else {
            // Drops the first five characters, the length of the "team:" prefix, so an id
            // "team:blue" is named "blue".
            all.setName(id, id.substring(5));
        }
        // Read after setName, so all.name(id) below returns the name just stored.
        Account acc = all.account(id);
        PacketDistributor.sendToPlayer(p, new BankView(Optional.ofNullable(pos), id, all.name(id), acc.balance(),
                house.startsWith("team:"), id.startsWith("team:"), acc.log()));
    }

    /** Buy attempt. Carries the offer as the customer saw it — if the owner raced a change
     *  in first, the server answers {@code CHANGED} instead of selling the wrong thing. */
    public record Buy(BlockPos pos, int offer, ItemStack item, long price, boolean buy)
            implements CustomPacketPayload {
        public static final Type<Buy> TYPE = payload("buy");
        /**
         * Needs RegistryFriendlyByteBuf because the ItemStack codec uses registry access; the
         * optional item codec also allows an empty stack. Fields are written in the order listed
         * here and read back in that same order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, Buy> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, Buy::pos,
                ByteBufCodecs.VAR_INT, Buy::offer,
                ItemStack.OPTIONAL_STREAM_CODEC, Buy::item,
                ByteBufCodecs.VAR_LONG, Buy::price,
                ByteBufCodecs.BOOL, Buy::buy,
                Buy::new);

        @Override
        public Type<Buy> type() {
            return TYPE;
        }
    }

    /** Owner editing one offer. Applied if the slot exists and the price is not negative. */
    public record SetOffer(BlockPos pos, int offer, ItemStack item, long price, boolean buy)
            implements CustomPacketPayload {
        public static final Type<SetOffer> TYPE = payload("set_offer");
        /**
         * Same wire layout as Buy under its own type id; the handler, not the codec, rejects a
         * negative price or an offer index out of range.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, SetOffer> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, SetOffer::pos,
                ByteBufCodecs.VAR_INT, SetOffer::offer,
                ItemStack.OPTIONAL_STREAM_CODEC, SetOffer::item,
                ByteBufCodecs.VAR_LONG, SetOffer::price,
                ByteBufCodecs.BOOL, SetOffer::buy,
                SetOffer::new);

        @Override
        public Type<SetOffer> type() {
            return TYPE;
        }
    }

    /** Owner sweeping the till of a vending block, coin slot, turnstile or rental chest. */
    public record Collect(BlockPos pos) implements CustomPacketPayload {
        public static final Type<Collect> TYPE = payload("collect");
        /**
         * The payload is only a block position, so the position codec is mapped directly onto the
         * record.
         */
        public static final StreamCodec<ByteBuf, Collect> CODEC = BlockPos.STREAM_CODEC
                .map(Collect::new, Collect::pos);

        @Override
        public Type<Collect> type() {
            return TYPE;
        }
    }

    /** Owner tuning a coin slot, turnstile or rental chest. */
    public record ConfigureCoinSlot(BlockPos pos, long price, int ticks, boolean toggle)
            implements CustomPacketPayload {
        public static final Type<ConfigureCoinSlot> TYPE = payload("configure_coin_slot");
        /**
         * One payload serves three block kinds: a coin slot uses all three values, a turnstile
         * only the price, and a rental chest the price and ticks.
         */
        public static final StreamCodec<ByteBuf, ConfigureCoinSlot> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, ConfigureCoinSlot::pos,
                ByteBufCodecs.VAR_LONG, ConfigureCoinSlot::price,
                ByteBufCodecs.VAR_INT, ConfigureCoinSlot::ticks,
                ByteBufCodecs.BOOL, ConfigureCoinSlot::toggle,
                ConfigureCoinSlot::new);

        @Override
        public Type<ConfigureCoinSlot> type() {
            return TYPE;
        }
    }

    /** Printer screen: configure + print. A count of 0 or less means configure only. */
    public record PrintTickets(BlockPos pos, String name, int kind, int count) implements CustomPacketPayload {
        public static final Type<PrintTickets> TYPE = payload("print_tickets");
        /**
         * The name is limited to 40 characters by the codec; kind is an index into TicketData.Kind
         * that the handler wraps into range.
         */
        public static final StreamCodec<ByteBuf, PrintTickets> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, PrintTickets::pos,
                ByteBufCodecs.stringUtf8(40), PrintTickets::name,
                ByteBufCodecs.VAR_INT, PrintTickets::kind,
                ByteBufCodecs.VAR_INT, PrintTickets::count,
                PrintTickets::new);

        @Override
        public Type<PrintTickets> type() {
            return TYPE;
        }
    }

    /** Customer renting a chest. The price travels along so a changed price is refused. */
    public record Rent(BlockPos pos, int days, long pricePerDay) implements CustomPacketPayload {
        public static final Type<Rent> TYPE = payload("rent");
        /**
         * pricePerDay is the price the client displayed; the handler compares it with the chest's
         * current price before renting.
         */
        public static final StreamCodec<ByteBuf, Rent> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, Rent::pos,
                ByteBufCodecs.VAR_INT, Rent::days,
                ByteBufCodecs.VAR_LONG, Rent::pricePerDay,
                Rent::new);

        @Override
        public Type<Rent> type() {
            return TYPE;
        }
    }

    /** Server telling a client to open the right screen for a block. */
    public record OpenScreen(BlockPos pos, int screen, boolean manage) implements CustomPacketPayload {
        public static final Type<OpenScreen> TYPE = payload("open_screen");
        public static final StreamCodec<ByteBuf, OpenScreen> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, OpenScreen::pos,
                ByteBufCodecs.VAR_INT, OpenScreen::screen,
                ByteBufCodecs.BOOL, OpenScreen::manage,
                OpenScreen::new);

        @Override
        public Type<OpenScreen> type() {
            return TYPE;
        }

        /**
         * Convenience for server code that opens a screen; the screen int and manage flag go
         * unchanged to ClientHooks.open.
         */
        public static void send(ServerPlayer to, BlockPos pos, int screen, boolean manage) {
            PacketDistributor.sendToPlayer(to, new OpenScreen(pos, screen, manage));
        }
    }

    /** A merchant's wishlist: the wished items and their prices. */
    public record MerchantView(int entity, List<ItemStack> items, List<Long> prices)
            implements CustomPacketPayload {
        public static final Type<MerchantView> TYPE = payload("merchant_view");
        /**
         * The price list is limited to 8 entries by list(8), while the items use the stock item
         * list codec; both lists come from sendMerchant in matching order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, MerchantView> CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, MerchantView::entity,
                ItemStack.LIST_STREAM_CODEC, MerchantView::items,
                ByteBufCodecs.VAR_LONG.apply(ByteBufCodecs.list(8)), MerchantView::prices,
                MerchantView::new);

        @Override
        public Type<MerchantView> type() {
            return TYPE;
        }
    }

    /** Fulfilling one merchant wish. Carries the price as displayed — a merchant whose
     *  wish changed in the meantime answers CHANGED. */
    public record MerchantDeliver(int entity, int wish, long price) implements CustomPacketPayload {
        public static final Type<MerchantDeliver> TYPE = payload("merchant_deliver");
        /**
         * wish is the index into the merchant's wish list as sent in MerchantView; price is
         * checked against that wish before delivering.
         */
        public static final StreamCodec<ByteBuf, MerchantDeliver> CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, MerchantDeliver::entity,
                ByteBufCodecs.VAR_INT, MerchantDeliver::wish,
                ByteBufCodecs.VAR_LONG, MerchantDeliver::price,
                MerchantDeliver::new);

        @Override
        public Type<MerchantDeliver> type() {
            return TYPE;
        }
    }

    /** Dovecote control. Ops: 0 send (to = target), 1 release a pigeon, 2 set
     *  destination (to = destination), 3 cycle order. */
    public record DovecoteAction(BlockPos pos, int op, String to) implements CustomPacketPayload {
        public static final Type<DovecoteAction> TYPE = payload("dovecote_action");
        /**
         * The to string is limited to 64 characters and is only read for ops 0 and 2.
         */
        public static final StreamCodec<ByteBuf, DovecoteAction> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, DovecoteAction::pos,
                ByteBufCodecs.VAR_INT, DovecoteAction::op,
                ByteBufCodecs.stringUtf8(64), DovecoteAction::to,
                DovecoteAction::new);

        @Override
        public Type<DovecoteAction> type() {
            return TYPE;
        }
    }

    /** Owner cycling the setting of one face of a block. */
    public record CycleFace(BlockPos pos, Direction face) implements CustomPacketPayload {
        public static final Type<CycleFace> TYPE = payload("cycle_face");
        /**
         * Encodes the face with the standard Direction codec, so all six faces can be sent.
         */
        public static final StreamCodec<ByteBuf, CycleFace> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC, CycleFace::pos,
                Direction.STREAM_CODEC, CycleFace::face,
                CycleFace::new);

        @Override
        public Type<CycleFace> type() {
            return TYPE;
        }
    }

    /** Everything the bank screen shows: account state and log plus whether the holder
     *  belongs to a team (for the team toggle). The position of the counter is optional. */
    public record BankView(Optional<BlockPos> pos, String account, String name, long balance,
                           boolean hasTeam, boolean team, List<AccountEntry> entries)
            implements CustomPacketPayload {
        public static final Type<BankView> TYPE = payload("bank_view");
        /**
         * Codec for one log entry, written as time, delta, kind, counterparty and memo; the bank
         * view applies it to the whole list.
         */
        static final StreamCodec<ByteBuf, AccountEntry> ENTRY = StreamCodec.composite(
                ByteBufCodecs.VAR_LONG, AccountEntry::time,
                ByteBufCodecs.VAR_LONG, AccountEntry::delta,
                ByteBufCodecs.STRING_UTF8, AccountEntry::kind,
                ByteBufCodecs.STRING_UTF8, AccountEntry::counterparty,
                ByteBufCodecs.STRING_UTF8, AccountEntry::memo,
                AccountEntry::new);
        /**
         * Hand-written codec: decode must read fields in exactly the order encode writes them, so
         * any field added or moved has to change in both methods.
         */
        public static final StreamCodec<ByteBuf, BankView> CODEC = new StreamCodec<>() {
            @Override
            public BankView decode(ByteBuf b) {
                // An optional is sent as a presence flag followed by the position only when
                // present.
                var pos = ByteBufCodecs.optional(BlockPos.STREAM_CODEC).decode(b);
                var acc = ByteBufCodecs.STRING_UTF8.decode(b);
                var name = ByteBufCodecs.STRING_UTF8.decode(b);
                var bal = ByteBufCodecs.VAR_LONG.decode(b);
                var hasTeam = b.readBoolean();
                var team = b.readBoolean();
                // The log list is limited to 100 entries by list(100), on both read and write.
                var entries = ENTRY.apply(ByteBufCodecs.list(100)).decode(b);
                return new BankView(pos, acc, name, bal, hasTeam, team, entries);
            }

            @Override
            public void encode(ByteBuf b, BankView v) {
                ByteBufCodecs.optional(BlockPos.STREAM_CODEC).encode(b, v.pos());
                ByteBufCodecs.STRING_UTF8.encode(b, v.account());
                ByteBufCodecs.STRING_UTF8.encode(b, v.name());
                ByteBufCodecs.VAR_LONG.encode(b, v.balance());
                b.writeBoolean(v.hasTeam());
                b.writeBoolean(v.team());
                ENTRY.apply(ByteBufCodecs.list(100)).encode(b, v.entries());
            }
        };

        @Override
        public Type<BankView> type() {
            return TYPE;
        }
    }

    /**
     * The ordinals of these constants are the op values sent in BankAction, so reordering or
     * inserting constants changes what existing op numbers mean; VIEW also serves as the fallback
     * for unknown ops.
     */
    public enum BankOp { DEPOSIT, DEPOSIT_ALL, WITHDRAW, TRANSFER, LETTER, VIEW }

    /** A bank transaction from the screen. op is a BankOp ordinal; unknown values only
     *  refresh the view. */
    public record BankAction(BlockPos pos, int op, boolean team, long amount, String payee,
                             String memo, String prefer) implements CustomPacketPayload {
        public static final Type<BankAction> TYPE = payload("bank_action");
        /**
         * Wire order is pos, op, team, amount, payee (64 chars), memo (128) and prefer (64).
         */
        public static final StreamCodec<ByteBuf, BankAction> CODEC = new StreamCodec<>() {
            @Override
            public BankAction decode(ByteBuf b) {
                // Java evaluates constructor arguments left to right, so the reads happen in the
                // same order as the writes in encode.
                return new BankAction(BlockPos.STREAM_CODEC.decode(b), ByteBufCodecs.VAR_INT.decode(b),
                        b.readBoolean(), ByteBufCodecs.VAR_LONG.decode(b),
                        ByteBufCodecs.stringUtf8(64).decode(b), ByteBufCodecs.stringUtf8(128).decode(b),
                        ByteBufCodecs.stringUtf8(64).decode(b));
            }

            @Override
            public void encode(ByteBuf b, BankAction a) {
                BlockPos.STREAM_CODEC.encode(b, a.pos());
                ByteBufCodecs.VAR_INT.encode(b, a.op());
                b.writeBoolean(a.team());
                ByteBufCodecs.VAR_LONG.encode(b, a.amount());
                ByteBufCodecs.stringUtf8(64).encode(b, a.payee());
                ByteBufCodecs.stringUtf8(128).encode(b, a.memo());
                ByteBufCodecs.stringUtf8(64).encode(b, a.prefer());
            }
        };

        @Override
        public Type<BankAction> type() {
            return TYPE;
        }
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // All payloads are registered under the version string "1".
        PayloadRegistrar r = event.registrar("1");
        // Handlers for payloads sent to the client do no checks and just hand the payload to
        // ClientHooks.
        r.playToClient(BankView.TYPE, BankView.CODEC, (p, ctx) -> ClientHooks.showBank(p));
        r.playToClient(MerchantView.TYPE, MerchantView.CODEC, (p, ctx) -> ClientHooks.showMerchant(p));
        r.playToClient(OpenScreen.TYPE, OpenScreen.CODEC, (p, ctx) -> ClientHooks.open(p));
        r.playToServer(MerchantDeliver.TYPE, MerchantDeliver.CODEC, (p, ctx) -> {
            // Only a server-side player can deliver; other contexts are ignored.
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            // The entity must still exist, be a merchant and lie within 8 blocks (64 is 8
            // squared).
            if (sp.level().getEntity(p.entity()) instanceof MerchantEntity m
                    && sp.distanceToSqr(m) < 64) {
                // A changed wish refuses the delivery, like a changed vending offer.
                boolean same = p.wish() >= 0 && p.wish() < m.wishes().size()
                        && m.wishes().get(p.wish()).price() == p.price();
                // Delivers only when the index is in range and that wish still has the shown
                // price; otherwise the player gets the same "changed" message as at a vending
                // block.
                var msg = same ? m.deliver(sp, p.wish()) : Component.translatable("message.medici.buy.changed");
                sp.displayClientMessage(msg, true);
                // The refreshed wish list is sent even after a refusal, so the client's list
                // catches up with the merchant's current wishes.
                sendMerchant(sp, m);
            }
        });
        r.playToServer(BankAction.TYPE, BankAction.CODEC, (a, ctx) -> {
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            // Distance is measured to the counter's center; beyond 8 blocks the request is dropped
            // without a reply.
            if (sp.distanceToSqr(a.pos().getCenter()) > 64) return;
            // Only the block type is checked, no block entity, so any bank counter block serves.
            if (!sp.level().getBlockState(a.pos()).is(ModRegistry.BANK_COUNTER.get())) return;
            String id = Bank.accountId(sp, a.team());
            // An op outside the enum becomes VIEW; with six constants, op 6 or -1 just refreshes
            // the screen.
            Component msg = switch (a.op() >= 0 && a.op() < BankOp.values().length ? BankOp.values()[a.op()]
                    : BankOp.VIEW) {
                // The amount is raised to at least 1 because 0 means deposit all, so an amount of
                // 0 or -5 deposits 1 instead of everything.
                case DEPOSIT -> Bank.deposit(sp, id, Math.max(1, a.amount()));
                case DEPOSIT_ALL -> Bank.deposit(sp, id, 0);  // 0 = deposit all
                case WITHDRAW -> Bank.withdraw(sp, id, a.amount(), a.prefer());
                case TRANSFER -> Bank.transfer(sp, id, a.payee(), a.amount(), a.memo());
                case LETTER -> Bank.writeLetter(sp, id, a.amount(), a.payee(), a.memo());
                case VIEW -> null;  // just refresh the screen
            };
            // VIEW yields null, so a plain refresh shows no message.
            if (msg != null) sp.displayClientMessage(msg, true);
            // The view is re-sent after every accepted request, for the same account choice the
            // request named.
            sendBank(sp, a.pos(), a.team());
        });
        // Buying needs no management right, only range; the refreshed offer is compared before
        // selling.
        r.playToServer(Buy.TYPE, Buy.CODEC, (p, ctx) -> {
            if (be(ctx, p.pos(), false) instanceof VendingBlockEntity v
                    && ctx.player() instanceof ServerPlayer sp) {
                // All four parts must match: index in range, same price, same buy flag and an item
                // that ItemStack.matches accepts; any mismatch turns into CHANGED.
                boolean same = p.offer() >= 0 && p.offer() < v.offerCount
                        && v.offer(p.offer()).price() == p.price()
                        && v.offer(p.offer()).buy() == p.buy()
                        && ItemStack.matches(v.offer(p.offer()).item(), p.item());
                VendingBlockEntity.Result result =
                        same ? v.buy(sp, p.offer()) : VendingBlockEntity.Result.CHANGED;
                // The message key is built from the result's lowercased name, so CHANGED becomes
                // message.medici.buy.changed and each Result constant needs such a key.
                sp.displayClientMessage(Component.translatable(
                        "message.medici.buy." + result.name().toLowerCase(Locale.ROOT)), true);
            }
        });
        r.playToServer(SetOffer.TYPE, SetOffer.CODEC, (p, ctx) -> {
            // Requires the right to manage the block; an offer index out of range or a negative
            // price is ignored without a reply.
            if (be(ctx, p.pos(), true) instanceof VendingBlockEntity v
                    && p.offer() >= 0 && p.offer() < v.offerCount && p.price() >= 0) {
                v.setOffer(p.offer(), new Offer(p.item(), p.price(), p.buy()));
            }
        });
        r.playToServer(Collect.TYPE, Collect.CODEC, (p, ctx) -> {
            // be returns null when out of range or not manageable, and null matches none of the
            // checks, so such a request does nothing.
            var be = be(ctx, p.pos(), true);
            if (be instanceof VendingBlockEntity v) v.collect(ctx.player());
            if (be instanceof CoinSlotBlockEntity c) c.collect(ctx.player());
            if (be instanceof TurnstileBlockEntity t) t.collect(ctx.player());
            if (be instanceof RentalChestBlockEntity rc) rc.collect(ctx.player());
        });
        r.playToServer(ConfigureCoinSlot.TYPE, ConfigureCoinSlot.CODEC, (p, ctx) -> {
            // Dispatches by block entity kind; the turnstile ignores ticks and toggle, and the
            // rental chest ignores toggle.
            var be = be(ctx, p.pos(), true);
            if (be instanceof CoinSlotBlockEntity c) c.configure(p.price(), p.ticks(), p.toggle());
            if (be instanceof TurnstileBlockEntity t) t.configure(p.price());
            if (be instanceof RentalChestBlockEntity rc) rc.configure(p.price(), p.ticks());
        });
        r.playToServer(PrintTickets.TYPE, PrintTickets.CODEC, (p, ctx) -> {
            if (!(be(ctx, p.pos(), true) instanceof TicketPrinterBlockEntity t)) return;
            if (!(ctx.player() instanceof ServerPlayer sp)) return;
            var kinds = TicketData.Kind.values();
            // floorMod wraps any kind into range: with three kinds, -1 picks index 2 and 4 picks
            // index 1. Settings are saved before the count check, so a count of 0 or less only
            // configures.
            t.configure(p.name(), kinds[Math.floorMod(p.kind(), kinds.length)]);
            if (p.count() > 0) {
                // At most 64 tickets per request, so a count of 100 prints 64.
                sp.displayClientMessage(t.print(sp, Math.min(64, p.count())), true);
            }
        });
        r.playToServer(Rent.TYPE, Rent.CODEC, (p, ctx) -> {
            // Renting needs only range, not management, since customers rent from the owner's
            // chest.
            if (be(ctx, p.pos(), false) instanceof RentalChestBlockEntity rc
                    && ctx.player() instanceof ServerPlayer sp) {
                // Same rule as vending: a changed price refuses the rental.
                var msg = rc.pricePerDay() == p.pricePerDay()
                        ? rc.rent(sp, p.days())
                        : Component.translatable("message.medici.buy.changed");
                // The result of rent, or the refusal, is shown on the action bar.
                sp.displayClientMessage(msg, true);
            }
        });
        r.playToServer(DovecoteAction.TYPE, DovecoteAction.CODEC, (a, ctx) -> {
            // Every dovecote op requires the right to manage it; op values other than 0 to 3 fall
            // through the switch and do nothing.
            if (be(ctx, a.pos(), true) instanceof DovecoteBlockEntity d
                    && ctx.player() instanceof ServerPlayer sp) {
                switch (a.op()) {
                    case 0 -> sp.displayClientMessage(d.send(sp, a.to()), true);
                    case 1 -> {
                        // releaseOne reports false when no pigeon could be released, and only then
                        // does the player see a message.
                        if (!d.releaseOne(sp.serverLevel()))
                            sp.displayClientMessage(Component.translatable("message.medici.post.no_pigeon"), true);
                    }
                    case 2 -> d.setDestination(a.to());
                    // Steps to the next order value from the current one; repeated presses cycle
                    // through them.
                    case 3 -> d.setOrder(d.order().next());
                }
            }
        });
        r.playToServer(CycleFace.TYPE, CycleFace.CODEC, (p, ctx) -> {
            if (be(ctx, p.pos(), true) instanceof OwnedBlockEntity o) {
                // Replaces the face's setting with the next one, then sync so clients see the
                // change.
                o.setFace(p.face(), o.face(p.face()).next());
                o.sync();
            }
        });
    }

    /** Look up a block entity for a packet: within 8 blocks, and only for a player allowed
     *  to manage it when manage is set. */
    static BlockEntity be(IPayloadContext ctx, BlockPos pos, boolean manage) {
        // Range is measured from the player to the block's center; 64 is 8 squared, so the limit
        // is 8 blocks.
        Player player = ctx.player();
        if (player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) > 64) {
            return null;
        }
        // May be null when no block entity stands there; callers then fail their instanceof checks
        // and do nothing.
        BlockEntity be = player.level().getBlockEntity(pos);
        // With manage set, the block must be an OwnedBlockEntity that lets this player manage it;
        // any other block entity yields null.
        if (manage && !(be instanceof OwnedBlockEntity o && o.canManage(player))) {
            return null;
        }
        return be;
    }
}
