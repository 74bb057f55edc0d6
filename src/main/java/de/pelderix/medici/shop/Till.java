package de.pelderix.medici.shop;

import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.logic.money.Change;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.logic.money.Denominations;
import de.pelderix.medici.purse.Wallet;

import java.util.Optional;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

/**
 * Settles a payment from a player's purse into a till and burns the duty owed on it.
 */
public final class Till {
    private Till() {}

    public record Charge(CoinBag till, long duty, long owed) {}

    /**
     * The transfer and the burn of the owed duty as one unit: an empty result means nothing
     * was taken, so callers commit their till only on success.
     */
    public static Optional<Charge> charge(MinecraftServer server, Player player,
            CoinBag till, long owedBefore, long price, double dutyRate,
            String house, String source) {
        // A free sale skips the purse and the burn, and the earlier owed duty is carried
        // unchanged.
        if (price == 0) return Optional.of(new Charge(till, 0, owedBefore));
        var s = Wallet.pay(player, price, till);
        // The player could not pay, so nothing changed and the caller keeps its old till.
        if (s.isEmpty()) return Optional.empty();
        // The till keeps what was paid minus the change handed back.
        CoinBag next = till.plus(s.get().paid()).minus(s.get().change());
        // Duty is floored: price 250 at rate 0.05 gives 12.5, so 12 is added to the earlier debt.
        // addExact throws rather than wrapping on overflow.
        return Optional.of(burnOwed(server, next,
                Math.addExact(owedBefore, (long) Math.floor(price * dutyRate)), house, source));
    }

    /**
     * Burns the owed duty from the till: exactly if the till's coins allow it, otherwise the
     * largest payable amount below it; the remainder stays owed.
     */
    public static Charge burnOwed(MinecraftServer server, CoinBag till, long duty,
            String house, String source) {
        // A zero or negative duty burns nothing and leaves nothing owed.
        if (duty <= 0) return new Charge(till, 0, 0);
        Denominations coins = CoinValues.denominations();
        CoinBag dutyCoins = Change.exact(till, duty, coins)
                .orElseGet(() -> Change.largestExactAtMost(till, duty, coins));
        long burned = dutyCoins.value(coins);
        if (burned > 0) Decree.burn(server, house, burned, source);
        // Duty 12 with only 10 payable from the till burns 10 and leaves 2 owed for the next
        // charge.
        return new Charge(burned > 0 ? till.minus(dutyCoins) : till, burned, duty - burned);
    }
}
