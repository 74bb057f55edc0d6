/*
 * Runs the bank's account operations inside GameTest worlds and checks balances, purse value,
 * inventory and the mint's burned total after each step. Each test makes survival mock players and
 * moves money either through Bank calls or by applying an AccountEntry straight to an account. It
 * then reads the server-wide Accounts and MintLedger state back. In these checks a ducat counts
 * 100 and a penny 1, so two ducats give a balance of 200 and seven make 700 in the strongbox.
 * Where an account key is fixed across runs, the test compares against values read beforehand
 * rather than against zero.
 */
package de.pelderix.medici.gametest;

import de.pelderix.medici.bank.Accounts;
import de.pelderix.medici.bank.Bank;
import de.pelderix.medici.bank.LetterData;
import de.pelderix.medici.bank.StrongboxBlockEntity;
import de.pelderix.medici.econ.MintLedger;
import de.pelderix.medici.logic.bank.AccountEntry;
import de.pelderix.medici.purse.PurseItem;
import de.pelderix.medici.purse.Wallet;
import de.pelderix.medici.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/**
 * The account mechanics end to end: deposit and withdrawal, the transfer fee the
 * mint burns, letters of exchange, and a broken strongbox that keeps its coins.
 */
@GameTestHolder("medici")
@PrefixGameTestTemplate(false)
public final class BankGameTests {

    /**
     * Structure template id, used as written because class-name prefixing is switched off for this
     * holder.
     */
    static final String EMPTY = "empty_3x3x3";

    /**
     * Every test player is made here and switched to survival, so item use and consumption follow
     * a normal player's rules.
     */
    static ServerPlayer player(GameTestHelper h) {
        ServerPlayer p = h.makeMockServerPlayerInLevel();
        p.setGameMode(GameType.SURVIVAL);
        return p;
    }

    @GameTest(template = EMPTY)
    public static void depositWithdrawInChosenCoins(GameTestHelper h) {
        ServerPlayer p = player(h);
        p.getInventory().add(new ItemStack(ModRegistry.DUCAT.get(), 2));
        // The returned string is the key passed to Accounts.account and to every Bank call below.
        String acc = Bank.accountId(p, false);

        // Two ducats are worth 200, and an amount of 0 here moves the whole purse, as the next two
        // assertions show.
        Bank.deposit(p, acc, 0); // 200 in, purse empties
        h.assertTrue(Wallet.value(p) == 0, "everything deposited");
        h.assertTrue(Accounts.get(h.getLevel().getServer()).account(acc).balance() == 200, "balance 200");

        // Withdraw in pennies, exactly the amount asked:
        Bank.withdraw(p, acc, 35, "medici:penny");
        h.assertTrue(p.getInventory().countItem(ModRegistry.PENNY.get()) == 35, "35 pennies, as asked");

        Bank.deposit(p, acc, 5); // keep exactly 5
        // Trace: a purse of 35 pennies less the 5 deposited leaves 30, and 165 + 5 gives 170.
        h.assertTrue(Wallet.value(p) == 30 && Accounts.get(h.getLevel().getServer()).account(acc).balance() == 170,
                "deposit of 5 from 35 pennies");
        // Both deposits in this test are logged with kind "deposit", so the check holds whichever
        // entry index 0 refers to.
        h.assertTrue(Accounts.get(h.getLevel().getServer()).account(acc).log().get(0).kind().equals("deposit"),
                "ledger records it");
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void transferBurnsTheFee(GameTestHelper h) {
        MinecraftServer server = h.getLevel().getServer();
        ServerPlayer a = player(h);
        // A scoreboard team stands in as the payee:
        var team = server.getScoreboard().getPlayerTeam("gametest_payees");
        // getPlayerTeam returns null when the team does not exist, so the team is created on first
        // use and reused after that.
        if (team == null) team = server.getScoreboard().addPlayerTeam("gametest_payees");
        String from = Bank.accountId(a, false);
        // Team accounts are keyed as "team:" plus the team name, so the payee needs no player of
        // its own.
        String to = "team:" + team.getName();
        var accounts = Accounts.get(server);
        // Credits 1,000 straight onto the sender's account, skipping Bank and the purse.
        accounts.account(from).apply(new AccountEntry(0, 1_000, "deposit", "", ""));

        // The payee key and the mint ledger are shared by name and by server, so only the change
        // in each is asserted.
        long toBefore = accounts.account(to).balance();
        long burned = MintLedger.get(server).state().burned();
        // Worked numbers: 1% of 500 is 5, which the mint burns; the sender goes 1,000 − 500 − 5 =
        // 495 and the payee gains exactly 500.
        Bank.transfer(a, from, to, 500, "rent");
        h.assertTrue(MintLedger.get(server).state().burned() - burned == 5, "1 % fee burned");
        h.assertTrue(accounts.account(from).balance() == 495, "sender paid 500 + 5");
        h.assertTrue(accounts.account(to).balance() - toBefore == 500, "payee got 500");
        h.assertTrue(accounts.account(to).log().get(0).memo().equals("rent"), "memo kept");
        // A second send of 495 plus its fee would exceed the 495 balance, so nothing moves; the
        // returned message is added to the failure text.
        Component r = Bank.transfer(a, from, to, 495, "");
        h.assertTrue(accounts.account(from).balance() == 495, "can't send more than balance minus fee: " + r.getString());
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void letterIsWrittenAndCashed(GameTestHelper h) {
        MinecraftServer server = h.getLevel().getServer();
        ServerPlayer a = player(h);
        String acc = Bank.accountId(a, false);
        // Funds the account with 300 directly, without any coins in the purse.
        Accounts.get(server).account(acc).apply(new AccountEntry(0, 300, "deposit", "", ""));
        a.getInventory().add(new ItemStack(Items.PAPER));
        // The empty name gives a bearer letter for 250, leaving 300 − 250 = 50 and using up the
        // one sheet of paper.
        Bank.writeLetter(a, acc, 250, "", "for the bearer");
        h.assertTrue(Accounts.get(server).account(acc).balance() == 50, "250 left the account");
        h.assertTrue(a.getInventory().countItem(Items.PAPER) == 0, "the paper was used");
        ItemStack letter = ItemStack.EMPTY;
        // Scans the main inventory for the letter; if several stacks matched, the last one found
        // would be kept.
        for (ItemStack s : a.getInventory().items) if (s.is(ModRegistry.LETTER_OF_EXCHANGE.get())) letter = s;
        h.assertTrue(!letter.isEmpty() && letter.get(ModRegistry.LETTER.get()).value() == 250, "a 250 p bearer letter");

        // A different player cashes it on their own account:
        ServerPlayer b = player(h);
        String bAcc = Bank.accountId(b, false);
        // The second player gets a copy and the original is emptied, so only one live letter
        // exists.
        b.getInventory().add(letter.copy());
        letter.setCount(0);
        ItemStack held = ItemStack.EMPTY;
        // The letter is fetched back out of the second player's inventory, so cashLetter works on
        // the stack that player actually holds.
        for (ItemStack s : b.getInventory().items) if (s.is(ModRegistry.LETTER_OF_EXCHANGE.get())) held = s;
        Bank.cashLetter(b, held, bAcc);
        h.assertTrue(Accounts.get(server).account(bAcc).balance() == 250, "the bearer cashed it");
        ItemStack cancelled = ItemStack.EMPTY;
        // After cashing, the letter is expected to stay in the inventory, marked cancelled,
        // instead of vanishing.
        for (ItemStack s : b.getInventory().items) if (s.is(ModRegistry.LETTER_OF_EXCHANGE.get())) cancelled = s;
        h.assertTrue(cancelled.get(ModRegistry.LETTER.get()).cancelled(), "a cancelled keepsake remains");
        // Cashing the cancelled letter again must leave the 250 balance unchanged.
        Bank.cashLetter(b, cancelled, bAcc);
        h.assertTrue(Accounts.get(server).account(bAcc).balance() == 250, "can't cash twice");
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void namedLetterOnlyForThePayeeAndNoOverdraft(GameTestHelper h) {
        MinecraftServer server = h.getLevel().getServer();
        ServerPlayer a = player(h);
        String acc = Bank.accountId(a, false);
        // No money, no letter:
        a.getInventory().add(new ItemStack(Items.PAPER));
        // A fresh player's account starts at 0, so a letter for 10 must be refused and the balance
        // must stay 0.
        Bank.writeLetter(a, acc, 10, "", "");
        h.assertTrue(Accounts.get(server).account(acc).balance() == 0, "no overdraft: nothing written");
        // A letter made out to someone else:
        ItemStack fake = new ItemStack(ModRegistry.LETTER_OF_EXCHANGE.get());
        // Built directly with LetterData rather than written from an account, and made out to a
        // name other than this player's.
        fake.set(ModRegistry.LETTER.get(),
                new LetterData(99, "x", "SomeoneElse", "", false));
        Bank.cashLetter(a, fake, acc);
        h.assertTrue(Accounts.get(server).account(acc).balance() == 0, "a letter to someone else isn't cashed");
        h.succeed();
    }

    @GameTest(template = EMPTY)
    public static void strongboxKeepsCoinsWhenBroken(GameTestHelper h) {
        BlockPos at = new BlockPos(1, 1, 1);
        h.setBlock(at, ModRegistry.STRONGBOX.get());
        var box = (StrongboxBlockEntity) h.getBlockEntity(at);
        ServerPlayer owner = player(h);
        // The same player uses the box below, so it is made the owner before any coins go in.
        box.setOwner(owner);
        ItemStack ducats = new ItemStack(ModRegistry.DUCAT.get(), 7);
        // insert returns how many coins it accepted, and shrinking by that removes them from the
        // source stack; 7 ducats at 100 each give 700.
        ducats.shrink(box.insert(ducats));
        h.assertTrue(box.coinValue() == 700, "700 p inside");
        // A sneaking use with a purse, through the game mode, fills the purse from the box; a plain
        // use empties it back.
        owner.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.VELVET_PURSE.get()));
        // useItemOn needs world coordinates, so the hit aims at the box's absolute centre from the
        // top face.
        var hit = new BlockHitResult(h.absolutePos(at).getCenter(), Direction.UP, h.absolutePos(at), false);
        owner.setShiftKeyDown(true);
        // Going through the game mode runs the full item-use path, with the sneaking flag set just
        // above.
        owner.gameMode.useItemOn(owner, h.getLevel(), owner.getMainHandItem(), InteractionHand.MAIN_HAND, hit);
        h.assertTrue(box.coinValue() == 0
                && PurseItem.contents(owner.getMainHandItem()).count("medici:ducat") == 7, "the purse took the 7 ducats");
        owner.setShiftKeyDown(false);
        // Unsneaking and using the same purse again moves the 7 ducats back, restoring 700.
        owner.gameMode.useItemOn(owner, h.getLevel(), owner.getMainHandItem(), InteractionHand.MAIN_HAND, hit);
        h.assertTrue(box.coinValue() == 700, "and gave them back");

        // The true flag makes the block drop as item entities, which are inspected after the
        // delay.
        h.getLevel().destroyBlock(h.absolutePos(at), true);
        // Give the drops a moment to spawn:
        h.runAfterDelay(2, () -> {
            // Looks for item entities within 2 blocks of the box's spot; the 7 ducats must travel
            // in the STORED_COINS component of the dropped strongbox item.
            var drops = h.getEntities(EntityType.ITEM, at, 2.0);
            h.assertTrue(drops.stream().map(ItemEntity::getItem)
                            .anyMatch(s -> s.is(ModRegistry.STRONGBOX_ITEM.get())
                                    && s.get(ModRegistry.STORED_COINS.get()) != null
                                    && s.get(ModRegistry.STORED_COINS.get()).count("medici:ducat") == 7),
                    "the strongbox item carries 7 ducats");
            h.setBlock(at, Blocks.AIR);
            h.succeed();
        });
    }
}
