/*
 * Registers the /medici command tree with Brigadier and implements its four handlers, each working
 * on the running server's economy state. The decree and ledger handlers read a DecreeState through
 * Decree.ensureDay and print it; audit adds up the coin value found in the bank, in online
 * players' wallets and in loaded owned block entities, and compares that sum with the ledger's
 * supply. The give handler parses an amount against the current denominations, credits it to each
 * target as a free mint or as a draw from the Fortune pool, and pays it out as coin stacks. Each
 * handler returns a long clamped to int as the command result.
 */
package de.pelderix.medici.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import de.pelderix.medici.Medici;
import de.pelderix.medici.bank.Accounts;
import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.config.MediciConfig;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.econ.Houses;
import de.pelderix.medici.logic.econ.DecreeState;
import de.pelderix.medici.logic.econ.LedgerEntry;
import de.pelderix.medici.logic.econ.Pool;
import de.pelderix.medici.logic.money.Change;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.logic.money.Denominations;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.purse.Wallet;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collection;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The /medici commands. Anyone may run decree; decree restart, ledger, audit
 * and give need permission level 2.
 */
public final class MediciCommands {
    private MediciCommands() {}

    /**
     * Thrown when the amount text cannot be parsed, and also when it parses to zero or less.
     */
    static final SimpleCommandExceptionType BAD_AMOUNT =
            new SimpleCommandExceptionType(Component.translatable("commands.medici.bad_amount"));
    /**
     * Ledger times show as month-day and hour:minute in the server's default time zone, with no
     * year and no seconds.
     */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("MM-dd HH:mm").withZone(ZoneId.systemDefault());

    /**
     * The amount is read as a string so MoneyFormat.parse can check it against the live
     * denominations; the ledger count defaults to 10 and is limited to 1 through 100.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("medici")
                .then(Commands.literal("decree")
                        .executes(MediciCommands::decree)
                        .then(Commands.literal("restart").requires(s -> s.hasPermission(2))
                                .executes(ctx -> {
                                    // sendSuccess with true also broadcasts the notice to other
                                    // operators; calling decree afterwards makes the reply show
                                    // the state after the restart.
                                    Decree.restart(ctx.getSource().getServer());
                                    ctx.getSource().sendSuccess(
                                            () -> Component.translatable("commands.medici.decree.restarted"), true);
                                    return decree(ctx);
                                })))
                .then(Commands.literal("ledger").requires(s -> s.hasPermission(2))
                        .executes(ctx -> ledger(ctx, 10))
                        .then(Commands.argument("count", IntegerArgumentType.integer(1, 100))
                                .executes(ctx -> ledger(ctx, IntegerArgumentType.getInteger(ctx, "count")))))
                .then(Commands.literal("audit").requires(s -> s.hasPermission(2))
                        .executes(MediciCommands::audit))
                .then(Commands.literal("give").requires(s -> s.hasPermission(2))
                        .then(Commands.argument("targets", EntityArgument.players())
                                .then(Commands.argument("amount", StringArgumentType.string())
                                        .executes(ctx -> give(ctx, false))
                                        .then(Commands.literal("free")
                                                .executes(ctx -> give(ctx, true)))))));
    }

    /**
     * Prints the day's decree figures and returns what is left for the caller, as shown in the
     * first message.
     */
    static int decree(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack src = ctx.getSource();
        DecreeState s = Decree.ensureDay(src.getServer());
        long target = MediciConfig.rules().target(s.activePlayers());
        // A non-player source, such as the console or a command block, gets null here.
        Player p = src.getEntity() instanceof Player player ? player : null;
        // A player sees what is left for their house; other sources see the whole houses pool.
        long left = p != null ? s.houseLeft(Houses.of(p)) : s.left(Pool.HOUSES);
        src.sendSuccess(() -> Component.translatable("commands.medici.decree",
                MoneyFormat.total(left),
                MoneyFormat.total(s.supply()),
                MoneyFormat.total(target),
                s.activePlayers()), false);
        // Only sources with permission level 2 also see the breakdown of every pool.
        if (src.hasPermission(2)) {
            src.sendSuccess(() -> Component.translatable("commands.medici.decree.pools",
                    MoneyFormat.total(s.left(Pool.HOUSES)),
                    s.activeHouses(),
                    MoneyFormat.total(s.houseShare()),
                    MoneyFormat.total(s.left(Pool.MERCHANT)),
                    MoneyFormat.total(s.left(Pool.FORTUNE)),
                    MoneyFormat.total(s.left(Pool.STREET))), false);
        }
        // Clamped because left is a long; for example, 3,000,000,000 comes back as 2,147,483,647.
        return (int) Math.min(Integer.MAX_VALUE, left);
    }

    static int ledger(CommandContext<CommandSourceStack> ctx, int count) {
        CommandSourceStack src = ctx.getSource();
        DecreeState s = Decree.ensureDay(src.getServer());
        List<LedgerEntry> log = s.log();
        src.sendSuccess(() -> Component.translatable("commands.medici.ledger.head",
                MoneyFormat.total(s.minted()), MoneyFormat.total(s.burned()), MoneyFormat.total(s.supply())), false);
        // Shows the first count entries, or all of them when the log is shorter; with count 10 and
        // 4 entries, 4 lines are sent and subList stays in range.
        for (LedgerEntry e : log.subList(0, Math.min(count, log.size()))) {
            src.sendSuccess(() -> Component.translatable(
                    e.minted() ? "commands.medici.ledger.credit" : "commands.medici.ledger.debit",
                    TIME.format(Instant.ofEpochMilli(e.time())), MoneyFormat.total(e.amount()),
                    e.source(), e.house()), false);
        }
        // Returns the full log size, not the number of lines shown.
        return log.size();
    }

    static int audit(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().getServer();
        CoinValues.denominations();
        long bank = Accounts.get(server).total();
        long players = 0L;
        for (ServerPlayer p : server.getPlayerList().getPlayers()) players += Wallet.value(p);
        long[] blocks = {0L};
        for (OwnedBlockEntity be : OwnedBlockEntity.loaded()) blocks[0] += be.coinValue();
        long seen = bank + players + blocks[0];
        long supply = Decree.ensureDay(server).supply();
        // These effectively final copies are needed because the message supplier lambda cannot
        // capture players, which is reassigned, or an element of the array.
        long b = blocks[0];
        long pl = players;
        ctx.getSource().sendSuccess(() -> Component.translatable("commands.medici.audit",
                MoneyFormat.total(supply), MoneyFormat.total(seen),
                MoneyFormat.total(bank), MoneyFormat.total(pl), MoneyFormat.total(b)), false);
        // Tolerate 5% plus 100 p above the ledger's supply before warning.
        if (seen > supply * 105 / 100 + 100) {
            // The threshold comes from integer math: with supply 10,000 it is 10,000*105/100+100 =
            // 10,600, so seen at 10,601 logs and shows the warning.
            Medici.LOGGER.warn("Medici audit: {} p seen but the ledger says {} p exist (possible duplication)", seen, supply);
            ctx.getSource().sendSuccess(() -> Component.translatable("commands.medici.audit.warning")
                    .withStyle(ChatFormatting.RED), false);
        }
        // Clamped to int like the other results.
        return (int) Math.min(Integer.MAX_VALUE, seen);
    }

    static int give(CommandContext<CommandSourceStack> ctx, boolean free) throws CommandSyntaxException {
        // Read once and reused for parsing, for making change and for the compact message, so all
        // three use the same currency.
        Denominations coins = CoinValues.denominations();
        long amount = MoneyFormat.parse(StringArgumentType.getString(ctx, "amount"), coins)
                .orElseThrow(BAD_AMOUNT::create);
        // A parse can succeed with zero or a negative value, so this is checked separately.
        if (amount <= 0) throw BAD_AMOUNT.create();
        Collection<ServerPlayer> targets = EntityArgument.getPlayers(ctx, "targets");
        long total = 0L;
        for (ServerPlayer p : targets) {
            String house = Houses.of(p);
            long granted;
            if (free) {
                // A free mint does not come out of any pool, so the full amount is always granted.
                Decree.mintFree(ctx.getSource().getServer(), house, amount, "admin");
                granted = amount;
            } else {
                // Paid out from the Fortune pool; only the amount actually granted is handed out.
                granted = Decree.draw(ctx.getSource().getServer(), Pool.FORTUNE, house, amount, "admin");
            }
            // Change.fewest breaks the granted amount into coins, and stacksOf splits each coin
            // count into stacks no larger than that item's max stack size.
            CoinBag bag = Change.fewest(granted, coins);
            for (ItemStack stack : CoinValues.stacksOf(bag)) {
                // Inventory.add returns false when the stack did not fully fit, and the part that
                // is left is dropped near the player.
                if (!p.getInventory().add(stack)) p.drop(stack, false);
            }
            // The total adds up what was granted to each target; for example, a draw that grants
            // only 30 of a requested 50 adds 30.
            total += granted;
            // Copied into an effectively final local for the message lambda.
            long g = granted;
            ctx.getSource().sendSuccess(() -> Component.translatable("commands.medici.give",
                    MoneyFormat.compact(g, coins), p.getDisplayName()), true);
        }
        // Clamped, since the total over several targets can go past the int range.
        return (int) Math.min(Integer.MAX_VALUE, total);
    }
}
