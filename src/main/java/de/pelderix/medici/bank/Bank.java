package de.pelderix.medici.bank;

import com.mojang.authlib.GameProfile;

import de.pelderix.medici.api.MediciEvent;
import de.pelderix.medici.arts.Crests;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.config.MediciConfig;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.econ.Houses;
import de.pelderix.medici.econ.MintLedger;
import de.pelderix.medici.found.AntiqueCoins;
import de.pelderix.medici.logic.bank.Account;
import de.pelderix.medici.logic.bank.AccountEntry;
import de.pelderix.medici.logic.bank.Fees;
import de.pelderix.medici.logic.econ.Pool;
import de.pelderix.medici.logic.money.Change;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.logic.money.Denomination;
import de.pelderix.medici.logic.money.Denominations;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.purse.Wallet;
import de.pelderix.medici.registry.ModRegistry;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.scores.PlayerTeam;

/** The bank's operations: deposit, withdraw, transfer, letters of exchange and appraisal. */
public final class Bank {
    /** Most coin stacks a single withdrawal may pay out. */
    static final int MAX_STACKS = 64;
    /** Stacks of a preferred denomination a withdrawal pays out at most. */
    static final int PREFER_STACKS = 27;

    private Bank() { }

    /** The player's house account when {@code team} is set and the house is a team; the player's
     *  own account otherwise. */
    public static String accountId(ServerPlayer p, boolean team) {
        String house = Houses.of(p);
        return team && house.startsWith("team:") ? house : "player:" + p.getUUID();
    }

    static Accounts accounts(MinecraftServer s) {
        return Accounts.get(s);
    }

    static long now() {
        return Decree.clock.getAsLong();
    }

    static Component money(long v) {
        return Component.literal(MoneyFormat.compact(v, CoinValues.denominations()));
    }

    /** Deposit {@code amount} minor units (≤ 0: the whole wallet). The coins are taken exactly if
     *  possible, otherwise settled against a bank till of a million of each denomination, and the
     *  excess is given back in the fewest coins. */
    public static Component deposit(ServerPlayer p, String id, long amount) {
        Denominations coins = CoinValues.denominations();
        CoinBag have = Wallet.bag(p);
        long want = amount <= 0 ? have.value(coins) : amount;
        if (want <= 0) return Component.translatable("message.medici.bank.nothing");
        Optional<CoinBag> exact = Change.exact(have, want, coins);
        CoinBag bankChange = CoinBag.EMPTY;
        // A till holding a million of each denomination, so settle can always make change.
        for (Denomination d : coins.ordered())
            bankChange = bankChange.plus(d.id(), 1_000_000);
        CoinBag till = bankChange;
        CoinBag taken = exact.orElseGet(
                () -> Change.settle(have, till, want, coins)
                        .map(Change.Settlement::paid).orElse(null));
        if (taken == null) return Component.translatable("message.medici.cant_afford", money(want));
        // Overpayment from settling, paid back in the fewest coins; for example, 150 taken for a
        // want of 120 returns 30.
        long back = taken.value(coins) - want;
        Account acc = accounts(p.server).account(id);
        // The account is credited before any coins leave the wallet; a refused credit leaves the
        // wallet untouched.
        if (!acc.apply(new AccountEntry(now(), want, "deposit", "", "")))
            return Component.translatable("message.medici.bank.full");
        Wallet.take(p, taken);
        if (back > 0) Wallet.give(p, Change.fewest(back, coins));
        accounts(p.server).setDirty();
        return Component.translatable("message.medici.bank.deposited", money(want));
    }

    /** Withdraw {@code amount} minor units, preferring the named denomination. Refused without
     *  touching the account when the payout would exceed {@link #MAX_STACKS} stacks or the balance
     *  is insufficient. */
    public static Component withdraw(ServerPlayer p, String id, long amount, String prefer) {
        if (amount <= 0) return Component.translatable("message.medici.bank.nothing");
        CoinBag coins = inCoins(amount, prefer);
        // Stacks are counted per denomination, rounded up: 130 coins of one kind take 3 stacks.
        long stacks = coins.counts().values().stream()
                .mapToLong(n -> (n + MAX_STACKS - 1) / MAX_STACKS).sum();
        if (stacks > MAX_STACKS)
            return Component.translatable("message.medici.bank.too_many_coins", MAX_STACKS);
        Account acc = accounts(p.server).account(id);
        // The debit happens after the stack check, and coins are given only once it succeeds.
        if (!acc.apply(new AccountEntry(now(), -amount, "withdraw", "", "")))
            return Component.translatable("message.medici.bank.insufficient", money(acc.balance()));
        accounts(p.server).setDirty();
        Wallet.give(p, coins);
        return Component.translatable("message.medici.bank.withdrew", money(amount));
    }

    /** The payout of {@code amount}: as many coins of the named denomination as fit, capped at
     *  {@link #PREFER_STACKS} full stacks, the rest in the fewest coins; the fewest coins overall
     *  when the name is unknown. */
    public static CoinBag inCoins(long amount, String prefer) {
        Denominations coins = CoinValues.denominations();
        Optional<Denomination> d = coins.get(prefer);
        if (d.isEmpty()) return Change.fewest(amount, coins);
        // At most 64 × 27 = 1728 preferred coins. With amount 1050 and a preferred value of 100, n
        // is 10 and the remaining 50 is paid in the fewest coins.
        long n = Math.min(amount / d.get().value(), MAX_STACKS * PREFER_STACKS);
        CoinBag bag = n > 0
                ? CoinBag.of(d.get().id(), n)
                : CoinBag.EMPTY;
        return bag.plus(Change.fewest(amount - n * d.get().value(), coins));
    }

    /** Resolves a payee to {@code {account id, display name}}: a {@code team:<name>}, an online
     *  player, a known player account by name, or a cached profile of a known player. */
    public static Optional<String[]> resolve(MinecraftServer s, String payee) {
        // Lookup order decides ties: team, online player, saved account name, then cached profile
        // of a known player.
        String q = payee.trim();
        if (q.isEmpty()) return Optional.empty();
        if (q.startsWith("team:")) {
            PlayerTeam team = s.getScoreboard().getPlayerTeam(q.substring(5));
            return team == null ? Optional.empty()
                    : Optional.of(new String[] { "team:" + team.getName(), team.getName() });
        }
        ServerPlayer online = s.getPlayerList().getPlayerByName(q);
        if (online != null)
            return Optional.of(new String[] { "player:" + online.getUUID(), online.getGameProfile().getName() });
        Accounts all = accounts(s);
        // Names are matched case-insensitively; when two accounts share a name, the one found
        // first in set iteration order wins.
        for (String id : all.ids())
            if (id.startsWith("player:") && all.name(id).equalsIgnoreCase(q))
                return Optional.of(new String[] { id, all.name(id) });
        // The profile cache can be absent; then only the earlier lookups apply.
        if (s.getProfileCache() == null) return Optional.empty();
        for (UUID id : MintLedger.get(s).knownPlayers()) {
            Optional<GameProfile> gp = s.getProfileCache().get(id).map(GameProfile.class::cast);
            if (gp.isPresent() && gp.get().getName().equalsIgnoreCase(q))
                return Optional.of(new String[] { "player:" + id, gp.get().getName() });
        }
        return Optional.empty();
    }

    /** Transfers {@code amount} to a payee and charges the transfer fee, which is burned. Refunds
     *  the sender when the payee's account cannot take the amount. */
    public static Component transfer(ServerPlayer p, String from, String payee, long amount,
                                     String memo) {
        if (amount <= 0) return Component.translatable("message.medici.bank.nothing");
        Optional<String[]> to = resolve(p.server, payee);
        if (to.isEmpty()) return Component.translatable("message.medici.bank.no_payee", payee);
        if (to.get()[0].equals(from))
            return Component.translatable("message.medici.bank.same_account");
        long fee = Fees.transferFee(amount, MediciConfig.TRANSFER_FEE.get(),
                MediciConfig.TRANSFER_FEE_MIN.get());
        // The event can veto the transfer before any balance changes.
        if (!MediciEvent.post(
                new MediciEvent.Transfer(p, from, to.get()[0], amount, fee)))
            return Component.translatable("message.medici.refused");
        Accounts all = accounts(p.server);
        Account src = all.account(from);
        // Amount and fee are checked together before either debit is written.
        if (src.balance() < amount + fee)
            return Component.translatable("message.medici.bank.insufficient_fee",
                    money(amount + fee), money(src.balance()));
        String fromName = all.name(from);
        src.apply(new AccountEntry(now(), -amount, "transfer_out", to.get()[1], memo));
        src.apply(new AccountEntry(now(), -fee, "fee", "", ""));
        if (!all.account(to.get()[0]).apply(
                new AccountEntry(now(), amount, "transfer_in", fromName, memo))) {
            // One refund entry returns both amount and fee; the early return means the fee is not
            // burned.
            src.apply(new AccountEntry(now(), amount + fee, "refund", to.get()[1],
                    "payee account full"));
            all.setDirty();
            return Component.translatable("message.medici.bank.full");
        }
        // The payee's display name is stored only after a successful credit.
        all.setName(to.get()[0], to.get()[1]);
        all.setDirty();
        // The fee is burned only once the payee has been credited.
        Decree.burn(p.server, from, fee, "transfer_fee");
        // Only player payees are told; substring(7) strips "player:" to get the uuid.
        ServerPlayer target = to.get()[0].startsWith("player:")
                ? p.server.getPlayerList().getPlayer(UUID.fromString(to.get()[0].substring(7)))
                : null;
        if (target != null)
            target.sendSystemMessage(Component.translatable("message.medici.bank.received",
                    money(amount), fromName, memo));
        return Component.translatable("message.medici.bank.sent", money(amount), to.get()[1], money(fee));
    }

    /** Writes a letter of exchange against the account, using up one paper from the inventory;
     *  with an empty {@code payee} it is a bearer letter. The letter carries the house's crest as
     *  its seal. */
    public static Component writeLetter(ServerPlayer p, String from, long amount, String payee,
                                        String memo) {
        if (amount <= 0) return Component.translatable("message.medici.bank.nothing");
        String payeeName = "";
        if (!payee.isBlank()) {
            Optional<String[]> to = resolve(p.server, payee);
            if (to.isEmpty()) return Component.translatable("message.medici.bank.no_payee", payee);
            // Team payees are stored as their full "team:" id and players by display name,
            // matching the checks in cashLetter.
            payeeName = to.get()[0].startsWith("team:") ? to.get()[0] : to.get()[1];
        }
        // Paper is checked before the debit but taken after it.
        if (!p.getInventory().contains(new ItemStack(Items.PAPER)))
            return Component.translatable("message.medici.bank.needs_paper");
        Account acc = accounts(p.server).account(from);
        if (!acc.apply(new AccountEntry(now(), -amount, "letter_written", payeeName, memo)))
            return Component.translatable("message.medici.bank.insufficient", money(acc.balance()));
        accounts(p.server).setDirty();
        p.getInventory().clearOrCountMatchingItems(s -> s.is(Items.PAPER), 1, p.inventoryMenu.getCraftSlots());
        ItemStack letter = new ItemStack(ModRegistry.LETTER_OF_EXCHANGE.get());
        String seal = Crests.get(p.server).crest(Houses.of(p))
                .map(c -> c.charge() + "|" + c.field().getName()).orElse("");
        letter.set(ModRegistry.LETTER.get(), new LetterData(amount, p.getGameProfile().getName(), payeeName, memo, false, seal));
        if (!p.getInventory().add(letter)) p.drop(letter, false);
        return Component.translatable("message.medici.bank.letter_written", money(amount));
    }

    /** Cashes one letter from the stack into {@code into}, or into the payee team's account for
     *  team letters, and hands back the letter marked cancelled. Only the named payee may cash a
     *  non-bearer letter. */
    public static Component cashLetter(ServerPlayer p, ItemStack letter, String into) {
        LetterData d = letter.get(ModRegistry.LETTER.get());
        // A stack without letter data is treated as cancelled.
        if (d == null || d.cancelled()) return Component.translatable("message.medici.letter.cancelled");
        if (d.payee().startsWith("team:")) {
            if (!Houses.of(p).equals(d.payee()))
                return Component.translatable("message.medici.letter.not_yours", d.payee());
            // Team letters always go to the team account, whatever was passed in.
            into = d.payee();
        } else if (!d.bearer() && !d.payee().equalsIgnoreCase(p.getGameProfile().getName())) {
            return Component.translatable("message.medici.letter.not_yours", d.payee());
        }
        Accounts all = accounts(p.server);
        if (!all.account(into).apply(
                new AccountEntry(now(), d.value(), "letter_cashed", d.issuer(), d.memo())))
            return Component.translatable("message.medici.bank.full");
        all.setDirty();
        // Only one letter of the stack is cashed and cancelled; the rest stay in the player's
        // hand.
        ItemStack done = letter.split(1);
        done.set(ModRegistry.LETTER.get(), new LetterData(d.value(), d.issuer(), d.payee(), d.memo(), true, d.seal()));
        if (!p.getInventory().add(done)) p.drop(done, false);
        return Component.translatable("message.medici.letter.cashed", money(d.value()));
    }

    /** Credits antique coins at their appraised value, one at a time, as long as the fortune pool
     *  can pay for them; a drawn sum the account cannot take is burned again. */
    public static Component appraise(ServerPlayer p, ItemStack stack, String into) {
        long each = AntiqueCoins.value(stack).orElse(0L);
        if (each <= 0) return Component.translatable("message.medici.bank.nothing");
        Accounts all = accounts(p.server);
        int done = 0;
        // Each coin is paid from the fortune pool on its own; the loop stops at the first draw the
        // pool refuses.
        while (done < stack.getCount()
                && Decree.drawAll(p.server, Pool.FORTUNE, Houses.of(p), each, "appraisal")) {
            if (!all.account(into).apply(
                    new AccountEntry(now(), each, "appraisal", stack.getHoverName().getString(), ""))) {
                // The sum just drawn is burned again, so a refused credit does not leave it with
                // the pool.
                Decree.burn(p.server, Houses.of(p), each, "appraisal");
                break;
            }
            done++;
        }
        if (done == 0) return Component.translatable("message.medici.bank.appraise_tomorrow");
        // The stack shrinks only by the coins that were credited.
        stack.shrink(done);
        all.setDirty();
        return Component.translatable("message.medici.bank.appraised", done, money(done * each));
    }
}
