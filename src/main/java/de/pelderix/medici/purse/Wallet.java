package de.pelderix.medici.purse;

import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.compat.Compat;
import de.pelderix.medici.compat.curios.CuriosCompat;
import de.pelderix.medici.config.MediciConfig;
import de.pelderix.medici.logic.money.Change;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.logic.money.Denominations;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.FakePlayer;

/**
 * What the player carries: the purses, and the loose coins lying about. Money is read and
 * moved through here.
 */
public final class Wallet {

    private Wallet() {
    }

    /** The purses the player carries; those in Curios slots come first. */
    public static List<ItemStack> purses(Player player) {
        // Order matters: take, give and pickup go through the purses in this list order. That is
        // main inventory, then offhand, with Curios purses moved to the front.
        List<ItemStack> out = new ArrayList<>();
        for (ItemStack s : player.getInventory().items) {
            if (s.getItem() instanceof PurseItem) {
                out.add(s);
            }
        }
        for (ItemStack s : player.getInventory().offhand) {
            if (s.getItem() instanceof PurseItem) {
                out.add(s);
            }
        }
        if (Compat.curios()) {
            out.addAll(0, CuriosCompat.purses(player));
        }
        return out;
    }

    /** Everything the player can spend: all purses plus all loose coins. */
    public static CoinBag bag(Player player) {
        CoinBag bag = CoinBag.EMPTY;
        for (ItemStack p : purses(player)) {
            bag = bag.plus(PurseItem.contents(p));
        }
        // Loose coins are counted from every slot of the inventory, not only the main items.
        return bag.plus(CoinValues.bagOf(looseCoins(player.getInventory())));
    }

    static List<ItemStack> looseCoins(Inventory inv) {
        List<ItemStack> out = new ArrayList<>();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (CoinValues.isCoin(s)) {
                out.add(s);
            }
        }
        return out;
    }

    public static long value(Player player) {
        return bag(player).value(CoinValues.denominations());
    }

    /**
     * Pays {@code price} out of the player's money and the {@code till} float. Returns the
     * settlement (with the real change), or empty if the player cannot cover it — in which
     * case nothing has changed hands.
     */
    public static Optional<Change.Settlement> pay(Player player, long price, CoinBag till) {
        // Fake players only pay when the config allows automation customers.
        if (player instanceof FakePlayer
                && !MediciConfig.AUTOMATION_CUSTOMERS.get()) {
            // bag(player) covers only what the player holds, so the settlement is worked out
            // before anything moves; an empty result leaves the player and the till untouched.
            return Optional.empty();
        }
        Denominations coins = CoinValues.denominations();
        Optional<Change.Settlement> s = Change.settle(bag(player), till, price, coins);
        if (s.isEmpty()) {
            return s;
        }
        // Taking first frees space in the purses and inventory, so less of the change has to be
        // dropped.
        take(player, s.get().paid());
        give(player, s.get().change());
        return s;
    }

    /** Takes exactly {@code bag} out of the player's money, purses first. */
    public static void take(Player player, CoinBag bag) {
        CoinBag rest = bag;
        for (ItemStack purse : purses(player)) {
            CoinBag have = PurseItem.contents(purse);
            CoinBag from = CoinBag.EMPTY;
            for (Map.Entry<String, Long> e : rest.counts().entrySet()) {
                // Each purse gives what it has of each id, up to what is still owed.
                long n = Math.min(e.getValue(), have.count(e.getKey()));
                if (n > 0) {
                    from = from.plus(e.getKey(), n);
                }
            }
            if (!from.isEmpty()) {
                PurseItem.setContents(purse, have.minus(from));
                rest = rest.minus(from);
            }
        }
        Inventory inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize() && !rest.isEmpty(); i++) {
            ItemStack s = inv.getItem(i);
            if (CoinValues.isCoin(s)) {
                String id = BuiltInRegistries.ITEM.getKey(s.getItem()).toString();
                long n = Math.min(rest.count(id), s.getCount());
                if (n > 0) {
                    // The cast is safe because n is at most the stack's own count.
                    s.shrink((int) n);
                    rest = rest.minus(CoinBag.of(id, n));
                }
            }
        }
        // By now purses and stacks have already been reduced; pay() avoids reaching this by
        // settling against bag(player) first.
        if (!rest.isEmpty()) {
            // A call for more than the player holds is a programming error.
            throw new IllegalStateException("player " + player.getName().getString() + " didn't hold " + rest);
        }
        inv.setChanged();
    }

    /** Gives {@code bag} to the player; coins the pockets cannot hold are dropped. */
    public static void give(Player player, CoinBag bag) {
        // Each stack fills the purses in order, then the inventory, and whatever is left is
        // dropped at the player.
        for (ItemStack stack : CoinValues.stacksOf(bag)) {
            for (ItemStack purse : purses(player)) {
                if (stack.isEmpty()) {
                    break;
                }
                stack.shrink(PurseItem.absorb(purse, stack));
            }
            if (!stack.isEmpty() && !player.getInventory().add(stack)) {
                player.drop(stack, false);
            }
        }
        player.getInventory().setChanged();
    }
}
