package de.pelderix.medici.compat.kubejs;

import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.econ.Houses;
import de.pelderix.medici.econ.MintLedger;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.logic.money.Denomination;
import de.pelderix.medici.logic.money.MoneyFormat;
import de.pelderix.medici.purse.Wallet;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Server script binding, exposed to KubeJS as {@code MediciDecree}.
 */
public final class MediciDecreeJS {
    private MediciDecreeJS() {}

    /** The money supply recorded by the mint ledger. */
    public static long supply(MinecraftServer s) {
        return MintLedger.get(s).state().supply();
    }

    /** What the player's house has left under today's decree. */
    public static long houseLeft(ServerPlayer player) {
        // Goes through Decree.ensureDay for the server rather than reading a decree stored
        // earlier.
        return Decree.ensureDay(player.server).houseLeft(Houses.of(player));
    }

    /** The wallet's penny total. */
    public static long wallet(ServerPlayer player) {
        return Wallet.value(player);
    }

    /** Pennies formatted compactly in the coin denominations. */
    public static String format(long pennies) {
        // Formats using the same denomination set that charge uses.
        return MoneyFormat.compact(pennies, CoinValues.denominations());
    }

    /**
     * Charge the wallet and burn the amount against the player's house.
     * {@code false} when the wallet cannot pay; zero succeeds, negative fails.
     */
    public static boolean charge(ServerPlayer player, long pennies, String source) {
        // Zero is a successful no-op; a negative amount fails without touching the wallet.
        if (pennies <= 0) return pennies == 0;
        // Change of every denomination, effectively unlimited.
        CoinBag bottomless = CoinBag.EMPTY;
        // A million of each denomination as change, so the payment can only fail because the
        // wallet cannot cover the amount, never for lack of change.
        for (Denomination d : CoinValues.denominations().ordered()) bottomless = bottomless.plus(d.id(), 1_000_000);
        // An empty result means nothing was paid, and then nothing is burned either.
        if (Wallet.pay(player, pennies, bottomless).isEmpty()) return false;
        // Burned only after payment succeeds. The source gets a prefix, e.g. "fine" is recorded as
        // "kubejs:fine".
        Decree.burn(player.server, Houses.of(player), pennies, "kubejs:" + source);
        return true;
    }
}
