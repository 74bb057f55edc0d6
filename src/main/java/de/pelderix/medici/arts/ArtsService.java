package de.pelderix.medici.arts;

import de.pelderix.medici.bank.Accounts;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.econ.Houses;
import de.pelderix.medici.logic.arts.Catalogue;
import de.pelderix.medici.logic.arts.Commission;
import de.pelderix.medici.logic.arts.Kind;
import de.pelderix.medici.logic.arts.Painter;
import de.pelderix.medici.logic.arts.Tier;
import de.pelderix.medici.logic.bank.Account;
import de.pelderix.medici.logic.bank.AccountEntry;
import de.pelderix.medici.logic.money.Change;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.logic.money.Denomination;
import de.pelderix.medici.logic.money.Denominations;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.purse.Wallet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Server side of the studio: placing and picking commissions, and paying for them.
 */
public final class ArtsService {
    /** source tag of the money burned for commissions */
    public static final String BURN_SOURCE = "art";
    /** how far house mates may stand from the easel and still count */
    static final double STUDIO_RADIUS = 12.0;

    private ArtsService() {}

    /** Take the commission, pay for it and start the easel; returns the message for the patron. */
    public static Component order(ServerPlayer p, StudioEaselBlockEntity easel, Commission c) {
        // The easel is only ever used on the server, so its level is taken to be a ServerLevel.
        ServerLevel level = (ServerLevel) easel.getLevel();
        BlockPos pos = easel.getBlockPos();
        // needs an artist at the easel, a valid room and a free easel
        Optional<ArtistEntity> artist = ArtistEntity.of(level, pos);
        if (artist.isEmpty()) return Component.translatable("message.medici.studio.waiting");
        String room = StudioEaselBlock.roomProblem(level, pos);
        if (!room.isEmpty()) return Component.translatable("message.medici.studio." + room);
        if (easel.busy()) return Component.translatable("message.medici.studio.busy", easel.patronName());

        // The catalogue is fetched before the event so listeners can see it and may swap it.
        Catalogue cat = ArtCatalogue.catalogue(level.getServer());
        // modders get the last word on the menu, the price and whether this sale happens at all
        CommissionEvent event = NeoForge.EVENT_BUS.post(
                new CommissionEvent(p, c, c.price(), cat));
        if (event.isCanceled()) return Component.translatable("message.medici.commission.refused");
        cat = event.getCatalogue();
        // From here on the event's price is charged, not the commission's own price, since a
        // listener may have changed it.
        long price = event.getPrice();
        // Validation runs against the catalogue the event returned, so a listener that narrows the
        // menu can reject the order.
        List<String> problems = c.validate(cat);
        if (!problems.isEmpty()) return Component.translatable("message.medici.commission.invalid." + problems.getFirst());

        // living sitters: the patron, the nearest house mate, or the patron with mates standing by;
        // the commission is counted for that many
        List<ResolvableProfile> subjects = new ArrayList<>();
        // Frescoes take living sitters even when their kind has no subject.
        if (c.kind().hasSubject() || c.kind() == Kind.FRESCO) {
            List<ServerPlayer> mates = mates(p, level, pos);
            switch (c.subject()) {
                case SELF -> subjects.add(new ResolvableProfile(p.getGameProfile()));
                case MATE -> {
                    if (mates.isEmpty()) return Component.translatable("message.medici.commission.no_mate");
                    subjects.add(new ResolvableProfile(mates.getFirst().getGameProfile()));
                }
                case TEAM -> {
                    // the patron and at most three mates standing by
                    subjects.add(new ResolvableProfile(p.getGameProfile()));
                    // The cap of four means the patron plus at most three mates, nearest first.
                    for (ServerPlayer m : mates) if (subjects.size() < 4) subjects.add(new ResolvableProfile(m.getGameProfile()));
                    // A team needs at least one mate besides the patron.
                    if (subjects.size() < 2) return Component.translatable("message.medici.commission.no_mate");
                }
                default -> {}    // no living sitters
            }
            int sitters = subjects.size();
            // The sitter count is written into the commission; kinds without a living sitter get
            // zero here.
            c = c.withSubject(c.subject(), sitters);
        }

        // a map commission copies the colours of a filled map, which is used up
        ItemStack mapStack = ItemStack.EMPTY;
        MapSnapshot snapshot = null;
        if (c.kind() == Kind.MAP) {
            mapStack = find(p, Items.FILLED_MAP);
            MapItemSavedData data = mapStack.isEmpty() ? null : MapItem.getSavedData(mapStack, level);
            if (data == null) return Component.translatable("message.medici.commission.no_map");
            // The colours are cloned so later changes to the map don't reach the painting.
            snapshot = new MapSnapshot(data.colors.clone());
        }
        // the pigments the patron asked for: only their presence is checked here; the stock is taken
        // only once the price is settled.
        boolean useUltramarine = c.ultramarineCounts();
        // Gold leaf needs the commission tier and a framed kind whose frame family is unset or
        // "gilt".
        boolean useGold = c.goldLeaf() && c.tier() == Tier.COMMISSION
                && c.kind().hasFrame() && (c.frameFamily().isEmpty() || c.frameFamily().equals("gilt"));
        // The request is cleared only on the commission tier, so what is recorded matches what
        // gets used.
        if (c.goldLeaf() != useGold && c.tier() == Tier.COMMISSION)
            c = c.withPigments(c.ultramarine(), useGold); // drop a gold leaf request the frame can't take
        // Pigments are checked before any money moves, so a refusal never costs the patron
        // anything.
        if (useUltramarine && find(p, ArtsRegistry.ULTRAMARINE.get()).isEmpty())
            return Component.translatable("message.medici.commission.no_ultramarine");
        if (useGold && find(p, ArtsRegistry.GOLD_LEAF.get()).isEmpty())
            return Component.translatable("message.medici.commission.no_gold_leaf");

        // seed from the patron's UUID, the world salt and the number of past commissions
        PatronData data = p.getData(ArtsRegistry.PATRON);
        long salt = Studios.get(level.getServer()).salt();
        // The same patron, world salt and commission count always give the same seed, so a refused
        // or unpaid order rolls the same result again.
        long seed = Painter.seed(p.getUUID().getMostSignificantBits() ^ salt, p.getUUID().getLeastSignificantBits(), data.commissions());
        // tiers that don't let the patron choose the size get one rolled from the seed
        if (!c.tier().choosesSize() && c.kind().variants())
            c = new Commission(c.kind(), c.tier(), Painter.chanceSize(c.kind(), seed), c.subject(), c.sitters(),
                    c.theme(), c.frameFamily(), c.motif(), c.pose(), c.frame(), c.ultramarine(), c.goldLeaf());
        // A rolled size may not fit the catalogue, so the order is validated a second time.
        List<String> rerolled = c.validate(cat);             // recheck: the size may have just been rolled
        if (!rerolled.isEmpty()) return Component.translatable("message.medici.commission.invalid." + rerolled.getFirst());
        // The painting is rolled before payment, but nothing is stored unless the payment below
        // succeeds.
        Painter.Result r = Painter.paint(c, cat, seed, data.pity());

        String house = Houses.of(p);
        // Payment comes after every check, so no failure above can charge the patron.
        if (!pay(p, price)) return Component.translatable("message.medici.cant_afford", money(price));
        // the price is burned on the house's record
        Decree.burn(level.getServer(), house, price, BURN_SOURCE);
        // The map, pigments and pity change only after a successful payment.
        if (!mapStack.isEmpty()) mapStack.shrink(1);         // the map is taken only once the price is paid
        // the pigments are taken the same way: used up only now, and only the ones that went into it
        if (useUltramarine) find(p, ArtsRegistry.ULTRAMARINE.get()).shrink(1);
        if (useGold) find(p, ArtsRegistry.GOLD_LEAF.get()).shrink(1);
        // Pity moves on from the quality that was just rolled.
        p.setData(ArtsRegistry.PATRON, data.paid(Painter.nextPity(c.tier(), data.pity(), r.quality())));

        easel.begin(p, house, artist.get().signature(), c, r, seed, subjects, snapshot);
        Gallery.award(p, "first_commission");
        level.playSound(null, pos, SoundEvents.VILLAGER_YES, SoundSource.NEUTRAL, 1f, 1f);
        return Component.translatable(r.choosing() ? "message.medici.commission.sketches" : "message.medici.commission.paid",
                money(price));
    }

    /** The patron picks one of the offered sketches. */
    public static Component pick(ServerPlayer p, StudioEaselBlockEntity easel, int i) {
        // Outside the choosing stage a pick does nothing and sends no message.
        if (easel.stage() != StudioEaselBlockEntity.Stage.CHOOSING) return Component.empty();
        if (!easel.isPatron(p)) return Component.translatable("message.medici.studio.for_patron", easel.patronName());
        if (!easel.choose(i)) return Component.empty();
        return Component.translatable("message.medici.commission.painting");
    }

    /** Other players of the same house within the studio radius, nearest first. */
    static List<ServerPlayer> mates(ServerPlayer p, ServerLevel level, BlockPos pos) {
        String house = Houses.of(p);
        // Houses whose id starts with "player:" hold a single player, so there are no mates to
        // find.
        if (house.startsWith("player:")) return List.of();   // a one-player house has no mates
        // Squared distances are compared, so a radius of 12 means a squared distance of at most
        // 144.
        return level.players().stream()
                .filter(o -> o != p && o.distanceToSqr(pos.getCenter()) <= STUDIO_RADIUS * STUDIO_RADIUS
                        && Houses.of(o).equals(house))
                .sorted(Comparator.comparingDouble(o -> o.distanceToSqr(pos.getCenter()))).toList();
    }

    /**
     * Finds the first matching stack, main inventory first and then the offhand, or EMPTY if there
     * is none. The stack returned is the inventory's own, so shrinking it takes the item.
     */
    static ItemStack find(ServerPlayer p, Item item) {
        for (ItemStack s : p.getInventory().items) if (s.is(item)) return s;
        for (ItemStack s : p.getInventory().offhand) if (s.is(item)) return s;
        return ItemStack.EMPTY;
    }

    static Component money(long v) {
        return Component.literal(MoneyFormat.compact(v, CoinValues.denominations()));
    }

    /** Take it from the wallet, else from the player's bank account; true if paid (a free piece costs nothing). */
    public static boolean pay(ServerPlayer p, long price) {
        // A price of zero or less is free and touches neither wallet nor bank.
        if (price <= 0) return true;
        Denominations coins = CoinValues.denominations();
        CoinBag have = Wallet.bag(p);
        if (have.value(coins) >= price) {
            // pay exactly if possible; otherwise settle against a till that can give any change,
            // then hand the change back in the fewest coins
            CoinBag till = CoinBag.EMPTY;
            // A till with a million of every coin can give any change, so settling only depends on
            // what the patron holds.
            for (Denomination d : coins.ordered()) till = till.plus(d.id(), 1_000_000L);
            CoinBag anyChange = till;
            // An exact payment is tried first. Failing that, the patron overpays and gets the
            // difference back.
            CoinBag taken = Change.exact(have, price, coins).orElseGet(() ->
                    Change.settle(have, anyChange, price, coins).map(Change.Settlement::paid).orElse(null));
            if (taken != null) {
                Wallet.take(p, taken);
                // For example, a price of 7 settled with a coin worth 10 gives 3 back, paid in the
                // fewest coins.
                long back = taken.value(coins) - price;
                if (back > 0) Wallet.give(p, Change.fewest(back, coins));
                return true;
            }
        }
        // The bank is used only when the wallet can't cover the whole price. A price is never
        // split between coins and the account.
        Accounts accounts = Accounts.get(p.server);
        Account acc = accounts.account("player:" + p.getUUID());
        // The account is charged only if it accepts the negative entry.
        if (acc.apply(new AccountEntry(Decree.clock.getAsLong(), -price, BURN_SOURCE, "", "commission"))) {
            // Marking the accounts dirty makes sure the change is saved.
            accounts.setDirty();
            return true;
        }
        return false;
    }
}
