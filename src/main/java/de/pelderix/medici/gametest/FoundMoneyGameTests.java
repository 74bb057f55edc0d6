/*
 * GameTests checking how coin value appears in the world: kills of an evoker marked with a spawn
 * origin, rolls of the vanilla buried treasure chest table, and the bank crediting an account when
 * worn groats are appraised; a last test reads entries from the appraisal table. The three tests
 * that move money call Decree.restart on the server first. Shared helpers make a survival-mode
 * mock player, sum the coin value of dropped items near a position, and spawn-and-kill an evoker.
 * Checks on drops run inside runAfterDelay callbacks so the loot has time to appear as item
 * entities.
 */
package de.pelderix.medici.gametest;

import de.pelderix.medici.bank.Accounts;
import de.pelderix.medici.bank.Bank;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.found.AntiqueCoins;
import de.pelderix.medici.found.Appraisal;
import de.pelderix.medici.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Evoker;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * GameTests for found money: monster drops, the treasure tables, and the
 * bank's appraisal window.
 */
@GameTestHolder("medici")
@PrefixGameTestTemplate(false)
public final class FoundMoneyGameTests {

    /**
     * Template name for the tests that place no blocks; the mob test uses the larger empty_5x4x5
     * instead.
     */
    static final String EMPTY = "empty_3x3x3";

    /**
     * Each call makes a new mock player in the test level, so every kill or appraisal gets its own
     * player.
     */
    static ServerPlayer player(GameTestHelper h) {
        var p = h.makeMockServerPlayerInLevel();
        p.setGameMode(GameType.SURVIVAL);
        return p;
    }

    /**
     * Looks at item entities within radius 4 of the position and adds value times stack size for
     * each coin stack, with 0 for anything else; two coin stacks of 3 worth 5 p each give 30.
     */
    static long coinsAround(GameTestHelper h, BlockPos at) {
        return h.getEntities(EntityType.ITEM, at, 4).stream()
                .map(ItemEntity::getItem)
                .mapToLong(s -> CoinValues.of(s).map(v -> v.value() * s.getCount()).orElse(0L))
                .sum();
    }

    /** Spawns an evoker with the given spawn origin and kills it with the
     * given player's attack. */
    static void killEvoker(GameTestHelper h, BlockPos at, MobSpawnType origin, Player killer) {
        Evoker evoker = h.spawn(EntityType.EVOKER, at);
        // The origin is stored by its enum name as entity data, so the test can present a natural
        // or spawner birth without really spawning that way.
        evoker.setData(ModRegistry.SPAWN_ORIGIN.get(), origin.name());
        // 1000 damage is far above an evoker's health, so one hit kills it and the kill is
        // credited to the given player's attack.
        evoker.hurt(h.getLevel().damageSources().playerAttack(killer), 1000.0F);
    }

    @GameTest(template = "empty_5x4x5", timeoutTicks = 60)
    public static void naturalMobsDropCoinsForRealPlayers(GameTestHelper h) {
        Decree.restart(h.getLevel().getServer());
        BlockPos at = new BlockPos(2, 1, 2);

        // A naturally spawned evoker killed by a real player drops at least 10 p.
        killEvoker(h, at, MobSpawnType.NATURAL, player(h));
        // Waits 5 ticks so the death drops exist as item entities before they are counted.
        h.runAfterDelay(5, () -> {
            long v = coinsAround(h, at);
            h.assertTrue(v >= 10, "an evoker drops at least 10 p, got " + v);

            // The first kill's drops are removed so the next count sees only the spawner-born kill
            // and the fake-player kill.
            h.getEntities(EntityType.ITEM, at, 4).forEach(e -> e.discard());
            // A spawner-born mob, and a kill by a fake player, drop no coins.
            killEvoker(h, at, MobSpawnType.SPAWNER, player(h));
            // The fake player from FakePlayerFactory stands in for an automated killer; its kill
            // of a naturally spawned evoker must pay nothing.
            killEvoker(h, at, MobSpawnType.NATURAL,
                    net.neoforged.neoforge.common.util.FakePlayerFactory.getMinecraft(h.getLevel()));
            h.runAfterDelay(5, () -> {
                // Both kills are checked in one sum, so a zero total means neither of them dropped
                // coins.
                h.assertTrue(coinsAround(h, at) == 0L, "no coins from spawner mobs or fake-player kills");
                h.succeed();
            });
        });
    }

    @GameTest(template = EMPTY)
    public static void treasureChestsHoldCoinsOrAntiques(GameTestHelper h) {
        Decree.restart(h.getLevel().getServer());
        var table = h.getLevel().getServer().reloadableRegistries()
                .getLootTable(ResourceKey.create(Registries.LOOT_TABLE,
                        ResourceLocation.withDefaultNamespace("chests/buried_treasure")));
        // The chest parameter set needs an origin, given here as the centre of the structure's
        // corner block.
        var params = new net.minecraft.world.level.storage.loot.LootParams.Builder(h.getLevel())
                .withParameter(LootContextParams.ORIGIN, h.absolutePos(BlockPos.ZERO).getCenter())
                .create(LootContextParamSets.CHEST);
        long found = 0;
        // The table is rolled five times, and a single matching stack across all rolls is enough,
        // which makes an all-empty random result unlikely.
        for (int i = 0; i < 5; i++) {
            for (ItemStack s : table.getRandomItems(params)) {
                if (CoinValues.isCoin(s)
                        || AntiqueCoins.value(s).isPresent()
                        || s.is(ModRegistry.LETTER_OF_EXCHANGE.get())) {
                    found++;
                }
            }
        }
        h.assertTrue(found > 0, "buried treasure holds coins, antiques or a letter");
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void bankAppraisesAntiques(GameTestHelper h) {
        Decree.restart(h.getLevel().getServer());
        var p = player(h);
        // The balance is read before appraising so the assertion checks only the change.
        var acc = Bank.accountId(p, false);
        long before = Accounts.get(h.getLevel().getServer()).account(acc).balance();

        // Three worn groats hit the window: 5 p each.
        ItemStack worn = new ItemStack(ModRegistry.WORN_GROAT.get(), 3);
        // Appraisal consumes the stack in place: afterwards it must be empty and the account must
        // have grown by 3 × 5 = 15 p.
        Bank.appraise(p, worn, acc);
        h.assertTrue(worn.isEmpty(), "all three appraised");
        h.assertTrue(Accounts.get(h.getLevel().getServer()).account(acc).balance() - before == 15,
                "3 × 5 p credited");
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void appraisalTableLoads(GameTestHelper h) {
        // The appraisal table is loaded from data.
        h.assertTrue(Appraisal.INSTANCE.value(new ItemStack(Items.BREAD)).orElse(0d) == 0.5,
                "bread is 0.5 p");
        // Iron is not listed by item here; the message expects it to be found through the ingot
        // tag.
        h.assertTrue(Appraisal.INSTANCE.value(new ItemStack(Items.IRON_INGOT)).isPresent(),
                "iron via #c:ingots/iron");
        h.succeed();
    }
}
