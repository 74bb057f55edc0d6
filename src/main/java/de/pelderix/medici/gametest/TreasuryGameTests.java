/*
 * Exercises the treasury API against the test world's live server state. The purse helper
 * registers a test purse and zeroes its account. If the street pool is short, it burns the whole
 * supply and restarts the decree so that pool refills. Each test then snapshots supply, burned,
 * minted, pool or bank totals from one DecreeState and re-reads that same object after a single
 * treasury call. The exact deltas it asserts therefore assume the object is updated in place.
 */
package de.pelderix.medici.gametest;

import de.pelderix.medici.api.MediciTreasury;
import de.pelderix.medici.bank.Accounts;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.econ.MintLedger;
import de.pelderix.medici.econ.StreetPurses;
import de.pelderix.medici.logic.bank.Account;
import de.pelderix.medici.logic.bank.AccountEntry;
import de.pelderix.medici.logic.econ.DecreeState;
import de.pelderix.medici.logic.econ.Pool;
import de.pelderix.medici.logic.econ.StreetPurse;
import de.pelderix.medici.registry.ModRegistry;

import java.util.List;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * In-world tests of the shared treasury: registered purses paying and charging
 * players, burns lowering the supply, purse surplus burned at the day's start,
 * and the coin helpers.
 */
@GameTestHolder("medici")
@PrefixGameTestTemplate(false)
public final class TreasuryGameTests {

  /**
   * The template name must match an existing structure exactly, since
   * PrefixGameTestTemplate(false) leaves the class name off.
   */
  static final String EMPTY = "empty_3x3x3";

  /**
   * Registers a test purse, empties its account and makes sure the street pool
   * holds at least {@code needStreet}.
   */
  static String purse(GameTestHelper h, String name, long needStreet) {
    MinecraftServer server = h.getLevel().getServer();
    // Each test passes its own name, so the purses and their accounts are kept apart between
    // tests.
    String purse = "medici_test:" + name;
    MediciTreasury.registerPurse(purse);
    MediciTreasury.registerPurse(purse); // idempotent
    Account acc = Accounts.get(server).account(StreetPurses.accountId(purse));
    // Only a positive balance is cleared, by posting an entry of minus the balance; afterwards the
    // purse starts at 0.
    if (acc.balance() > 0) {
      acc.apply(new AccountEntry(0, -acc.balance(), "withdraw", "", "gametest reset"));
    }
    // The decree is restarted at least once. A second restart, after burning the whole supply
    // (clamped at zero), happens only when the street pool is still below the amount the caller
    // needs.
    DecreeState s = Decree.restart(server);
    if (s.left(Pool.STREET) < needStreet) {
      Decree.burn(server, "", Math.max(0, s.supply()), "gametest_reset");
      s = Decree.restart(server);
    }
    // This fails the calling test if even the second restart leaves the street pool short.
    h.assertTrue(s.left(Pool.STREET) >= needStreet,
        "the street pool is filled once a purse is registered: " + s.left(Pool.STREET));
    return purse;
  }

  /**
   * This reads the same account that the purse helper zeroed, through the same id mapping.
   */
  static long balance(MinecraftServer server, String purse) {
    return Accounts.get(server).account(StreetPurses.accountId(purse)).balance();
  }

  /** Paying from a purse the players never filled mints the coins from the street pool. */
  @GameTest(template = EMPTY)
  public static void payFromAnEmptyPurseDrawsFromTheStreet(GameTestHelper h) {
    MinecraftServer server = h.getLevel().getServer();
    String purse = purse(h, "pay", 50);
    ServerPlayer p = BankGameTests.player(h);
    // Minted and the street pool are captured before paying, so the assertions below measure only
    // this payment.
    DecreeState s = MintLedger.get(server).state();
    long minted = s.minted();
    long street = s.left(Pool.STREET);

    h.assertTrue(MediciTreasury.isRegistered(purse) && StreetPurses.streetActive(),
        "registered, street on");
    // The purse was just emptied, so everything available must come from the street pool.
    h.assertTrue(MediciTreasury.available(server, purse) == street,
        "available = empty purse + street pool");

    long paid = MediciTreasury.pay(p, purse, 45, "gametest:dealer");
    h.assertTrue(paid == 45, "paid in full: " + paid);
    h.assertTrue(MediciTreasury.wallet(p) == 45, "the player holds 45 p: " + MediciTreasury.wallet(p));
    // A request of 45 against a 50-p pool must be paid in full, adding exactly 45 to minted and
    // taking 45 from the street.
    h.assertTrue(s.minted() - minted == 45, "the ledger minted exactly that: " + (s.minted() - minted));
    h.assertTrue(street - s.left(Pool.STREET) == 45, "from the street pool");
    // Log entry 0 is expected to be the one just written, so the log is read newest first.
    h.assertTrue(s.log().get(0).source().equals("gametest:dealer")
        && s.log().get(0).house().equals(purse), "logged under the caller's reason");
    h.succeed();
  }

  /** Charging fills the purse's account with the full price; paying draws from the purse first. */
  @GameTest(template = EMPTY)
  public static void chargeFillsThePurseAndPayUsesItFirst(GameTestHelper h) {
    MinecraftServer server = h.getLevel().getServer();
    // A need of 0 means the street pool is never topped up for this test.
    String purse = purse(h, "charge", 0);
    ServerPlayer p = BankGameTests.player(h);
    p.getInventory().add(new ItemStack((ItemLike) ModRegistry.DUCAT.get(), 2)); // 200 p
    DecreeState s = MintLedger.get(server).state();
    long supply = s.supply();
    long burned = s.burned();
    long minted = s.minted();
    // The bank total across all accounts is captured so the purse's account can be shown to count
    // in it.
    long bank = Accounts.get(server).total();

    h.assertTrue(MediciTreasury.charge(p, purse, 35, "gametest:customer"),
        "the player can pay 35 p from 2 ducats");
    // Two ducats are 200 p; charging 35 must return 200 − 35 = 165 as change.
    h.assertTrue(MediciTreasury.wallet(p) == 165, "change given back: " + MediciTreasury.wallet(p));
    h.assertTrue(balance(server, purse) == 35, "the price is in the purse's account");
    h.assertTrue(Accounts.get(server).total() - bank == 35,
        "an ordinary account: the audit counts it");
    // A charge moves existing coins into the account, so supply and burned must not change.
    h.assertTrue(s.supply() == supply && s.burned() == burned, "coins moved, none burned");

    // The street pool is read again before paying, to show the payment below leaves it untouched.
    long street = s.left(Pool.STREET);
    h.assertTrue(MediciTreasury.pay(p, purse, 20, "gametest:dealer") == 20, "paid 20");
    // The purse held 35, and paying 20 must take it all from there, leaving 35 − 20 = 15.
    h.assertTrue(balance(server, purse) == 15, "from the purse first");
    h.assertTrue(s.minted() == minted && s.left(Pool.STREET) == street,
        "no new coins while the purse has some");
    // 165 + 20 = 185.
    h.assertTrue(MediciTreasury.wallet(p) == 185, "the player got them");
    h.succeed();
  }

  /** A charge the player can't cover moves nothing. */
  @GameTest(template = EMPTY)
  public static void unaffordableChargeMovesNothing(GameTestHelper h) {
    MinecraftServer server = h.getLevel().getServer();
    String purse = purse(h, "poor", 0);
    ServerPlayer p = BankGameTests.player(h);
    // Five pennies are worth 5 p, well short of the 50 p charged.
    p.getInventory().add(new ItemStack((ItemLike) ModRegistry.PENNY.get(), 5));
    long supply = MintLedger.get(server).state().supply();

    h.assertFalse(MediciTreasury.charge(p, purse, 50, "gametest:customer"),
        "5 p can't pay 50 p");
    // The penny count is checked so that a failed charge is shown to take no coins at all.
    h.assertTrue(p.getInventory().countItem(ModRegistry.PENNY.get()) == 5, "the pennies are still there");
    h.assertTrue(balance(server, purse) == 0
        && MintLedger.get(server).state().supply() == supply, "nothing moved");
    h.succeed();
  }

  /** MediciTreasury.burn lowers the supply with a logged entry. */
  @GameTest(template = EMPTY)
  public static void burnLowersTheSupply(GameTestHelper h) {
    MinecraftServer server = h.getLevel().getServer();
    // ensureDay is used instead of a restart, so the state is not reset; only the deltas of the
    // burn matter.
    DecreeState s = Decree.ensureDay(server);
    long supply = s.supply();
    long burned = s.burned();
    MediciTreasury.burn(server, 12, "gametest:dead_drop");
    h.assertTrue(supply - s.supply() == 12 && s.burned() - burned == 12, "12 p burned");
    // A burn is logged with minted false, under the caller's reason.
    h.assertTrue(s.log().get(0).source().equals("gametest:dead_drop")
        && !s.log().get(0).minted(), "logged as a burn");
    h.succeed();
  }

  /** A purse hoarding over cap comes back to cap at the day's start and burns the rest. */
  @GameTest(template = EMPTY)
  public static void purseSurplusBurnedAtDayStart(GameTestHelper h) {
    MinecraftServer server = h.getLevel().getServer();
    String purse = purse(h, "hoard", 0);
    // Hoard far above whatever cap this world's street has.
    long hoard = Math.max(1_000_000, 4 * StreetPurse.cap(Decree.ensureDay(server).left(Pool.STREET)));
    Accounts.get(server).account(StreetPurses.accountId(purse))
        .apply(new AccountEntry(0, hoard, "deposit", "", "hoard"));
    // Burned is read before the restart, which is where the day-start trimming runs.
    long burned = MintLedger.get(server).state().burned();

    DecreeState s = Decree.restart(server);
    // The cap is recomputed from the pool after the restart, and the next line guards that the
    // hoard still exceeds it.
    long cap = StreetPurse.cap(s.left(Pool.STREET));
    h.assertTrue(cap < hoard, "the hoard is over the cap");
    h.assertTrue(balance(server, purse) == cap, "the purse keeps the cap: "
        + balance(server, purse) + " vs " + cap);
    // The check uses >= because the same restart may also burn surplus held by other purses.
    h.assertTrue(s.burned() - burned >= hoard - cap, "the rest is burned");
    // The entry must name this purse and burn exactly the excess, hoard − cap.
    h.assertTrue(s.log().stream().anyMatch(e -> !e.minted()
        && e.source().equals("street_surplus") && e.house().equals(purse)
        && e.amount() == hoard - cap), "logged as street_surplus");
    h.succeed();
  }

  /** Unregistered purses throw instead of trading. */
  @GameTest(template = EMPTY)
  public static void unregisteredPursesThrow(GameTestHelper h) {
    MinecraftServer server = h.getLevel().getServer();
    ServerPlayer p = BankGameTests.player(h);
    String nope = "medici_test:not_registered";
    h.assertFalse(MediciTreasury.isRegistered(nope), "not registered");
    // Asking what is available does not throw; only the four trading calls below are expected to.
    h.assertTrue(MediciTreasury.available(server, nope) == 0, "nothing available");
    // The explicit type argument lets the four lambdas be treated as Runnables.
    for (Runnable r : List.<Runnable>of(
        () -> MediciTreasury.withdraw(server, nope, 10, "x"),
        () -> MediciTreasury.deposit(server, nope, 10, "x"),
        () -> MediciTreasury.pay(p, nope, 10, "x"),
        () -> MediciTreasury.charge(p, nope, 10, "x"))) {
      try {
        r.run();
        // h.fail throws a test assertion exception rather than an IllegalArgumentException, so it
        // escapes the catch and fails the test; any other exception type fails it too.
        h.fail("an unregistered purse must throw");
      } catch (IllegalArgumentException expected) {
        // expected
      }
    }
    h.succeed();
  }

  /** Change-making, formatting, and appraisal of the three coins. */
  @GameTest(template = EMPTY)
  public static void coinsValueFormatAndAppraisal(GameTestHelper h) {
    // 145 p breaks down as 1 ducat (100) + 4 groats (40) + 5 pennies, listed largest coin first.
    List<ItemStack> coins = MediciTreasury.coins(145);
    h.assertTrue(coins.size() == 3
        && coins.get(0).is(ModRegistry.DUCAT.get()) && coins.get(1).is(ModRegistry.GROAT.get())
        && coins.get(1).getCount() == 4
        && coins.get(2).is(ModRegistry.PENNY.get()) && coins.get(2).getCount() == 5,
        "1D 4G 5P, largest first: " + coins);

    // 10,000 p is 100 ducats, which is split into stacks of 64 and 36.
    List<ItemStack> many = MediciTreasury.coins(10_000); // 100 ducats in stacks of 64
    h.assertTrue(many.size() == 2 && many.get(0).getCount() == 64 && many.get(1).getCount() == 36,
        "100 ducats in stacks of 64: " + many);

    h.assertTrue(MediciTreasury.coins(0).isEmpty(), "nothing for 0");
    h.assertTrue(MediciTreasury.value(new ItemStack((ItemLike) ModRegistry.GROAT.get(), 3)) == 30,
        "3 groats = 30 p");
    h.assertTrue(MediciTreasury.value(new ItemStack(Items.GOLD_INGOT, 3)) == 0, "gold isn't money");
    // Formatting uses the same breakdown as coins(145).
    h.assertTrue(MediciTreasury.format(145).equals("1D 4G 5P"), "format");

    // appraisal returns an Optional: present for a diamond, empty for an empty stack.
    h.assertTrue(MediciTreasury.appraisal(new ItemStack(Items.DIAMOND)).isPresent(),
        "diamonds are appraised");
    h.assertFalse(MediciTreasury.appraisal(ItemStack.EMPTY).isPresent(), "empty stacks aren't");
    h.succeed();
  }
}
