package de.pelderix.medici.api;

import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.econ.StreetPurses;
import de.pelderix.medici.found.Appraisal;
import de.pelderix.medici.logic.money.Change;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.logic.money.Denomination;
import de.pelderix.medici.logic.money.Denominations;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.purse.Wallet;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.OptionalDouble;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * The public face of Medici's money: coins, purses and the treasury.
 *
 * <p>All money is carried in the smallest unit, the <em>penny</em>;
 * {@link #value(ItemStack)} of a pile of coins is the coins' summed worth.
 * {@link #registerPurse(String)} brings your own purse into play.
 *
 * @see StreetPurses
 */
public final class MediciTreasury {

    private MediciTreasury() {
    }

    /** Registers a purse under {@code id}. */
    public static void registerPurse(String id) {
        StreetPurses.register(id);
    }

    /** Whether {@code id} is a registered purse. */
    public static boolean isRegistered(String id) {
        return StreetPurses.isRegistered(id);
    }

    /** What the purse can pay, without paying it. */
    public static long available(MinecraftServer server, String purse) {
        return StreetPurses.available(server, purse);
    }

    /**
     * Draws {@code pennies} from the purse for {@code reason}; returns what
     * was drawn.
     */
    public static long withdraw(MinecraftServer server, String purse,
                                long pennies, String reason) {
        return StreetPurses.withdraw(server, purse, pennies, reason);
    }

    /**
     * Credits {@code pennies} to the purse for {@code reason}.
     */
    public static void deposit(MinecraftServer server, String purse,
                               long pennies, String reason) {
        StreetPurses.deposit(server, purse, pennies, reason);
    }

    /**
     * Burns {@code pennies}: money removed from the world with no recipient,
     * under {@code reason}; a null or blank reason becomes {@code "outside"}.
     */
    public static void burn(MinecraftServer server, long pennies, String reason) {
        // A null or blank reason is replaced before it reaches the burn.
        Decree.burn(server, "", pennies,
                reason == null || reason.isBlank() ? "outside" : reason);
    }

    /** The least number of Medici coins worth {@code pennies}, most valuable first; empty for 0 or less. */
    public static List<ItemStack> coins(long pennies) {
        if (pennies <= 0) {
            return List.of();
        }
        Denominations ds = CoinValues.denominations();
        // Copied into a new list because the sort below works in place.
        List<ItemStack> out = new ArrayList<>(CoinValues.stacksOf(Change.fewest(pennies, ds)));
        // Sorts by the worth of one coin, not of the whole stack, highest first. Anything that is
        // not a coin counts as 0 and goes last.
        out.sort(Comparator.comparingLong(MediciTreasury::unitValue).reversed());
        return out;
    }

    /** The penny-value of {@code stack}; {@code 0} for anything that is not a Medici coin. */
    public static long value(ItemStack stack) {
        // multiplyExact throws ArithmeticException when count times value overflows a long, rather
        // than wrapping.
        return CoinValues.of(stack)
                .map(v -> Math.multiplyExact(v.value(), (long) stack.getCount()))
                .orElse(0L);
    }

    /** The penny-value of {@code player}'s wallet. */
    public static long wallet(Player player) {
        return Wallet.value(player);
    }

    /**
     * Pays out of the purse: draws up to {@code pennies}, makes change and
     * gives it to {@code player}. Returns what was paid; whatever cannot be
     * expressed in coins goes back into the purse.
     */
    public static long pay(ServerPlayer player, String purse, long pennies, String reason) {
        long granted = withdraw(player.server, purse, pennies, reason);
        // The purse may grant less than asked. A zero or negative grant pays nothing and leaves
        // the wallet untouched.
        if (granted <= 0) {
            return 0;
        }
        Denominations ds = CoinValues.denominations();
        CoinBag bag = Change.fewest(granted, ds);
        long given = bag.value(ds);
        // For example, if the smallest coin were worth 5, a grant of 7 would give coins worth 5
        // and put 2 back.
        if (given < granted) {
            // Coarse banking: refund the part the coins cannot express.
            StreetPurses.deposit(player.server, purse, granted - given, reason);
        }
        Wallet.give(player, bag);
        // The caller gets the coin value actually handed over, which can be below what was drawn.
        return given;
    }

    /**
     * Charges {@code pennies} into the purse: passes only if it has room for
     * that much, takes it from the player's wallet and only then deposits, so
     * a failed charge touches no one. Returns whether it went through.
     */
    public static boolean charge(ServerPlayer player, String purse, long pennies, String reason) {
        // This runs before the price checks, so even a zero charge goes through it.
        StreetPurses.require(purse);
        if (pennies < 0) {
            throw new IllegalArgumentException("negative price");
        }
        // A zero charge succeeds without touching the wallet or the purse.
        if (pennies == 0) {
            return true;
        }
        // Room is checked before the wallet is touched, so a full purse leaves the player's coins
        // alone.
        if (!StreetPurses.hasRoom(player.server, purse, pennies)) {
            return false;
        }
        // A large stock of every denomination for making change, so only the
        // player's wallet limits the payment.
        CoinBag bottomless = CoinBag.EMPTY;
        for (Denomination d : CoinValues.denominations().ordered()) {
            bottomless = bottomless.plus(d.id(), 1_000_000);
        }
        // An empty result means the wallet could not pay, so nothing is deposited.
        if (Wallet.pay(player, pennies, bottomless).isEmpty()) {
            return false;
        }
        // The deposit happens only after the wallet has paid.
        StreetPurses.deposit(player.server, purse, pennies, reason);
        return true;
    }

    /**
     * The appraised value of {@code stack}, in pennies; empty for an empty
     * stack or when no appraisal exists.
     */
    public static OptionalDouble appraisal(ItemStack stack) {
        if (stack.isEmpty()) {
            return OptionalDouble.empty();
        }
        return Appraisal.INSTANCE.value(stack).map(OptionalDouble::of).orElse(OptionalDouble.empty());
    }

    /** A penny sum in compact coin notation. */
    public static String format(long pennies) {
        return MoneyFormat.compact(pennies, CoinValues.denominations());
    }

    /** The penny-value of one unit of a coin stack; {@code 0} for anything else. */
    private static long unitValue(ItemStack stack) {
        // Worth of a single coin, ignoring the stack count; used to order the coins in coins().
        return CoinValues.of(stack).map(v -> v.value()).orElse(0L);
    }
}
