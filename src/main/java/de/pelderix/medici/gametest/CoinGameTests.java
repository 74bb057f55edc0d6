/*
 * Game tests for the coin basics: the value each coin item gets through CoinValues, the conversion
 * of item stacks into a CoinBag and back, and the Decree's limit on how much new money one house
 * may draw. Every test runs in the same empty template and calls server-side code directly. The
 * decree test restarts the decree first, so the house share it reads and draws down starts from a
 * fresh state. The recipe rule is shared with CompatGameTests, so it runs under both test holders.
 */
package de.pelderix.medici.gametest;

import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.econ.MintLedger;
import de.pelderix.medici.logic.econ.Pool;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.registry.ModRegistry;

import java.util.List;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Coin basics: data-map values, stack round trips, the decree's cap on new money. */
@GameTestHolder("medici")
@PrefixGameTestTemplate(false)
public final class CoinGameTests {

    /**
     * Template for every test in this class; with PrefixGameTestTemplate(false) the name is used
     * as given, without the class name in front.
     */
    static final String EMPTY = "empty_3x3x3";

    /**
     * Delegates to the shared check, so a coin-producing recipe fails the core suite even when the
     * compat suite is not run.
     */
    @GameTest(template = EMPTY)
    public static void noRecipeButMintingMakesCoins(GameTestHelper h) { CompatGameTests.noOtherRecipeMakesCoins(h); }

    @GameTest(template = EMPTY)
    public static void coinValuesComeFromTheDataMap(GameTestHelper h) {
        h.assertTrue(CoinValues.of(new ItemStack(ModRegistry.PENNY.get())).orElseThrow().value() == 1L, "penny = 1");
        h.assertTrue(CoinValues.of(new ItemStack(ModRegistry.GROAT.get())).orElseThrow().value() == 10L, "groat = 10");
        h.assertTrue(CoinValues.of(new ItemStack(ModRegistry.DUCAT.get())).orElseThrow().value() == 100L, "ducat = 100");
        h.assertFalse(CoinValues.isCoin(new ItemStack(ModRegistry.DOGES_MEDAL.get())), "the Doge's medal is not money");
        h.assertFalse(CoinValues.isCoin(new ItemStack(net.minecraft.world.item.Items.GOLD_INGOT)), "gold isn't money");
        // Pins the number of denominations at three; adding or removing a coin in the data map
        // breaks this assertion.
        h.assertTrue(CoinValues.denominations().ordered().size() == 3, "three coins defined");
        h.assertTrue(new ItemStack(ModRegistry.DUCAT.get()).is(ModRegistry.C_COINS), "ducat in #c:coins");
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void stacksRoundTrip(GameTestHelper h) {
        // The dirt stack is not a coin and must add nothing: 2 ducats × 100 + (70 + 30) pennies ×
        // 1 = 300.
        CoinBag bag = CoinValues.bagOf(List.of(
                new ItemStack(ModRegistry.DUCAT.get(), 2),
                new ItemStack(ModRegistry.PENNY.get(), 70),
                new ItemStack(ModRegistry.PENNY.get(), 30),
                new ItemStack(net.minecraft.world.item.Items.DIRT, 5)));
        h.assertTrue(bag.value(CoinValues.denominations()) == 300L,
                "2 ducats + 100 pennies = 300, got " + bag);
        List<ItemStack> stacks = CoinValues.stacksOf(bag);
        // Two penny stacks go in but the bag holds one penny total, so stacksOf has to split 100
        // into 64 + 36; with the ducat stack that makes three.
        h.assertTrue(stacks.size() == 3, "100 pennies split into 64 + 36, plus the ducats: " + stacks);
        // Equality holds only if bagOf sums the split penny stacks back into the same counts.
        h.assertTrue(CoinValues.bagOf(stacks).equals(bag), "round trip");
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void decreeCapsNewMoney(GameTestHelper h) {
        var server = h.getLevel().getServer();
        // The share is read from the state returned by restart, not from a later lookup, so it is
        // the full share of a fresh day.
        var state = Decree.restart(server);
        long before = state.supply();
        long share = state.houseLeft("test:house");
        h.assertTrue(share > 0, "a fresh decree has a house share");
        // Asks for a million more than the share; the grant comes back trimmed to exactly the
        // share.
        long granted = Decree.draw(server, Pool.HOUSES, "test:house", share + 1_000_000, "gametest");
        h.assertTrue(granted == share, "draw is capped at the house share: " + granted + " vs " + share);
        h.assertTrue(Decree.draw(server, Pool.HOUSES, "test:house", 1, "gametest") == 0,
                "nothing left for that house today");
        Decree.burn(server, "test:house", 5, "gametest");
        // Supply is re-read from MintLedger: the draw added the share and the burn took 5 away,
        // e.g. before 0, share 500 gives 495.
        h.assertTrue(MintLedger.get(server).state().supply() == before + share - 5,
                "supply = minted − burned");
        h.succeed();
    }
}
