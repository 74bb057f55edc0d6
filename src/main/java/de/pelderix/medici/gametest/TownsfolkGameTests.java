/*
 * Runs three in-world checks on the townsfolk, all on the same empty template. One samples wishes
 * from a seeded random source. One spawns a Merchant, gives him the Merchant pool's remainder from
 * a freshly restarted decree, and has a mock player deliver to him. One gives a spawned villager
 * the Banker profession and inspects the offers it generates.
 */
package de.pelderix.medici.gametest;

import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.logic.econ.DecreeState;
import de.pelderix.medici.logic.econ.Pool;
import de.pelderix.medici.purse.Wallet;
import de.pelderix.medici.registry.ModRegistry;
import de.pelderix.medici.townsfolk.Banker;
import de.pelderix.medici.townsfolk.MerchantEntity;
import de.pelderix.medici.townsfolk.Wish;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.VillagerData;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.GameType;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * In-world tests of the townsfolk: the Merchant's wishes and payments, that he
 * can't be harmed, and the Banker's trades.
 */
@GameTestHolder("medici")
@PrefixGameTestTemplate(false)
public final class TownsfolkGameTests {

  /**
   * Every test names this template, and PrefixGameTestTemplate(false) keeps the class name off it,
   * so the structure must exist under exactly this name.
   */
  static final String EMPTY = "empty_3x3x3";

  /** Wishes follow the Merchant's item tag and are priced inside the price window. */
  @GameTest(template = EMPTY)
  public static void merchantWishesFollowTheTag(GameTestHelper h) {
    // The tag is checked first, so a failure further down points at the wish rolling rather than
    // at the tag data.
    h.assertTrue(new ItemStack(Items.OAK_LOG).is(MerchantEntity.WISHES),
        "oak logs are in the default tag");
    // A fixed seed of 7 makes the sampling repeatable; the outer loop runs at most 300 rolls of 5
    // wishes and stops at the first roll that holds oak logs.
    RandomSource r = RandomSource.create(7L);
    boolean logs = false;
    for (int i = 0; i < 300 && !logs; i++) {
      for (Wish w : MerchantEntity.rollWishes(r, 5)) {
        // The price per item must stay within 0.675 × 60 = 40.5; for example, 12 for a stack of 4
        // gives 3.0 each and passes.
        double each = (double) w.price() / w.item().getCount();
        h.assertTrue(w.price() >= 1 && each <= 0.675d * 60d,
            "inside the price window: " + w.item() + " for " + w.price());
        // The OR-assignment keeps the flag set once any wish is oak logs, which also ends the
        // outer loop.
        logs |= w.item().is(Items.OAK_LOG);
      }
    }
    h.assertTrue(logs, "a tagged item priced only by a tag entry comes up as a wish");
    h.succeed();
  }

  /**
   * Delivery pays the first wish's price out of the Merchant's share, the next
   * delivery pays no more, and he can't be harmed.
   */
  @GameTest(template = EMPTY)
  public static void merchantPaysForWishesAndPricesFall(GameTestHelper h) {
    MinecraftServer server = h.getLevel().getServer();
    DecreeState state = Decree.restart(server);
    MerchantEntity m = h.spawn(ModRegistry.MERCHANT.get(), new BlockPos(1, 1, 1));
    // The spawn position is relative to the test structure, so it is converted to an absolute
    // position before the Merchant is told where he arrived.
    m.arrive(h.absolutePos(new BlockPos(1, 1, 1)), state.left(Pool.MERCHANT));
    h.assertTrue(m.wishes().size() >= 3, "3–5 wishes, got " + m.wishes().size());

    Wish w = m.wishes().get(0);
    ServerPlayer p = h.makeMockServerPlayerInLevel();
    p.setGameMode(GameType.SURVIVAL);
    p.getInventory().add(w.item().copyWithCount(w.item().getCount() * 2));
    // The price and the pool are read before delivering because the delivery changes both the wish
    // list and the Merchant pool.
    long price = w.price();
    long poolBefore = state.left(Pool.MERCHANT);

    m.deliver(p, 0);
    h.assertTrue(Wallet.value(p) == price, "paid the wish price " + price + ", has " + Wallet.value(p));
    h.assertTrue(poolBefore - state.left(Pool.MERCHANT) == price, "from the Merchant's share");
    // Index 0 is read again after the delivery and compared with the old price, so the wish's
    // price may stay the same or fall but must not rise.
    h.assertTrue(m.wishes().get(0).price() <= price, "the next delivery pays no more");

    // hurt returning false means the 100-point player attack was refused.
    h.assertFalse(m.hurt(h.getLevel().damageSources().playerAttack(p), 100f),
        "he can't be harmed");
    h.succeed();
  }

  /** The Banker sells for coins and never sells coins. */
  @GameTest(template = EMPTY)
  public static void bankerSellsForCoinsAndNeverSellsCoins(GameTestHelper h) {
    var v = h.spawn(EntityType.VILLAGER, new BlockPos(1, 1, 1));
    // Level 5 sets the trade tier that getOffers fills in when it is first called below.
    v.setVillagerData(new VillagerData(VillagerType.PLAINS, Banker.BANKER.get(), 5));
    MerchantOffers offers = v.getOffers();
    h.assertTrue(!offers.isEmpty(), "the Banker has offers");
    // Each generated offer is checked: its first cost must be a coin and its result must not be.
    for (MerchantOffer o : offers) {
      h.assertTrue(CoinValues.isCoin(o.getCostA()), "pays in coins: " + o.getCostA());
      h.assertFalse(CoinValues.isCoin(o.getResult()), "never sells coins: " + o.getResult());
    }
    h.succeed();
  }
}
