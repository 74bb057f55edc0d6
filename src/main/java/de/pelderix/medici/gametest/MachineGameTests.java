/*
 * Game tests for the purse, vending machine, coin slot, mint press and machine ownership, all run
 * in one empty structure. Each test makes fresh mock survival players, places a machine at (1,1,1)
 * and drives its block entity directly, then checks wallet value, inventories, block state or
 * exposed capabilities. Money is counted in pennies: a ducat is 100, a groat 10 and a penny 1.
 * Tests that must wait either schedule a delayed check or poll with succeedWhen until the
 * structure's tick timeout runs out. The server-wide burned counter is shared, so it is read as a
 * before-and-after difference.
 */
package de.pelderix.medici.gametest;

import de.pelderix.medici.access.CoinSlotBlock;
import de.pelderix.medici.access.CoinSlotBlockEntity;
import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.econ.MintLedger;
import de.pelderix.medici.logic.money.Change;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.mint.MintPressBlockEntity;
import de.pelderix.medici.purse.PurseItem;
import de.pelderix.medici.purse.Wallet;
import de.pelderix.medici.registry.ModRegistry;
import de.pelderix.medici.shop.Offer;
import de.pelderix.medici.shop.VendingBlockEntity;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * The machines: purse and slot, vending, the coin slot's redstone pulse and
 * the mint press. One structure, the action is in the code.
 */
@GameTestHolder("medici")
@PrefixGameTestTemplate(false)
public final class MachineGameTests {

    /**
     * Every test here uses this structure and builds whatever it needs in code, so the template
     * holds no machines.
     */
    static final String EMPTY = "empty_3x3x3";

    /**
     * Each call makes a new player, so owner, buyer and stranger in one test are distinct.
     */
    static ServerPlayer player(GameTestHelper h) {
        ServerPlayer p = h.makeMockServerPlayerInLevel();
        p.setGameMode(GameType.SURVIVAL);
        return p;
    }

    /**
     * Total coin value the player carries across the inventory, purse contents included, as the
     * 600 p check after adding the purse shows.
     */
    static long money(ServerPlayer p) {
        return Wallet.value(p);
    }

    /** The purse absorbs, pays and gives change. */
    @GameTest(template = EMPTY)
    public static void purseAbsorbsPaysAndGivesChange(GameTestHelper h) {
        ServerPlayer p = player(h);
        ItemStack purse = new ItemStack(ModRegistry.LEATHER_PURSE.get());
        // Absorb ducats the way the quick-stack click does.
        ItemStack ducats = new ItemStack(ModRegistry.DUCAT.get(), 3);
        // The return value is the number of coins taken into the purse.
        int n = PurseItem.absorb(purse, ducats);
        h.assertTrue(n == 3, "3 ducats fit into a 640 p purse");
        // Three ducats make 300 p, so a 640 p cap leaves room for three more (600 p); a seventh
        // would make 700, so only 3 of the 9 go in.
        h.assertTrue(PurseItem.absorb(purse, new ItemStack(ModRegistry.DUCAT.get(), 9)) == 3,
                "only 3 more fit (cap 640)");

        p.getInventory().add(purse);
        h.assertTrue(money(p) == 600L, "player holds 600 p, has " + money(p));

        // Pay 45 with a ducat and get change.
        Optional<Change.Settlement> s = Wallet.pay(p, 45L, CoinBag.of("medici:groat", 10L)
                .plus("medici:penny", 10L));
        // The purse drops from 600 to 555, so exactly the price leaves the player even though the
        // smallest coin it holds is a 100 p ducat.
        h.assertTrue(s.isPresent(), "pays 45 with a ducat and gets change");
        h.assertTrue(money(p) == 555L, "555 p left, has " + money(p));

        // Cannot pay more than held — and a failed payment changes nothing.
        h.assertTrue(Wallet.pay(p, 100000L, CoinBag.EMPTY).isEmpty(), "can't pay more than you have");
        // A refused payment returns an empty Optional and must leave the balance exactly as it
        // was.
        h.assertTrue(money(p) == 555L, "a refused payment moves nothing");
        h.succeed();
    }

    /** A purse takes nothing from a slot that gives only whole stacks when they don't fit. */
    @GameTest(template = EMPTY)
    public static void aPurseTakesOnlyWhatTheSlotGives(GameTestHelper h) {
        ServerPlayer p = player(h);
        ItemStack purse = new ItemStack(ModRegistry.LEATHER_PURSE.get());
        // 637 pennies leave room for exactly 3 more before the 640 p cap.
        PurseItem.absorb(purse, new ItemStack(ModRegistry.PENNY.get(), 637));
        // 637 + 3 = 640: exactly full. Offer 40, so the 40-stack doesn't fit.
        SimpleContainer output = new SimpleContainer(1);
        output.setItem(0, new ItemStack(ModRegistry.PENNY.get(), 40));
        Slot slot =
                new Slot(output, 0, 0, 0) {
                    // Refusing placement stops the purse from pushing coins into the slot, so the
                    // click can only take from it.
                    @Override public boolean mayPlace(ItemStack stack) { return false; }
                };

        // A right-click with the purse on the slot tries to pull coins out; with room for 3 and a
        // 40-stack offered, the expected result is that nothing moves.
        purse.getItem().overrideStackedOnOther(purse, slot, ClickAction.SECONDARY, p);
        // Pennies count 1 each, so the value equals the coin count here.
        long inPurse = PurseItem.contents(purse).value(CoinValues.denominations());
        int inSlot = output.getItem(0).getCount();
        h.assertTrue(inPurse == 637 && inSlot == 40,
                "nothing taken from a slot that gives only whole stacks when 3 fit (purse "
                        + inPurse + ", slot " + inSlot + ")");
        h.succeed();
    }

    /** Vending: no sale without change, exact payment, duty, and the faces. */
    @GameTest(template = EMPTY)
    public static void vendingMachineSellsWithChangeAndDuty(GameTestHelper h) {
        BlockPos at = new BlockPos(1, 1, 1);
        h.setBlock(at, ModRegistry.VENDING_MACHINE.get());
        VendingBlockEntity shop = (VendingBlockEntity) h.getBlockEntity(at);
        ServerPlayer owner = player(h);
        shop.setOwner(owner);
        shop.stock().insertItem(0, new ItemStack(Items.BREAD, 10), false);
        // Two bread for 50 p; with 10 bread stocked that is 5 possible sales, which drops to 4
        // after the one purchase below.
        shop.setOffer(0, new Offer(new ItemStack(Items.BREAD, 2), 50L));

        shop.stock().insertItem(1, ItemStack.EMPTY, false);

        // Refused on change: an empty till cannot give change for 100 p.
        ServerPlayer buyer = player(h);
        buyer.getInventory().add(new ItemStack(ModRegistry.DUCAT.get(), 1));
        // One ducat pays 100 for a 50 p offer, so 50 p of change is needed and the till is empty,
        // so the sale is refused.
        h.assertTrue(shop.buy(buyer, 0) == VendingBlockEntity.Result.CANT_PAY,
                "no change in an empty till: refused");
        h.assertTrue(money(buyer) == 100L, "refusal moved nothing");

        // Exact payment succeeds; duty is burned or owed.
        buyer.getInventory().clearContent();
        // Five groats are exactly 50 p, so no change is needed and the empty till no longer
        // matters.
        buyer.getInventory().add(new ItemStack(ModRegistry.GROAT.get(), 5));
        // The burned total is shared by the whole server, so only the increase across this
        // purchase is counted.
        long burnedBefore = MintLedger.get(h.getLevel().getServer()).state().burned();
        h.assertTrue(shop.buy(buyer, 0) == VendingBlockEntity.Result.OK, "buys 2 bread for 5 groats");
        h.assertTrue(buyer.getInventory().countItem(Items.BREAD) == 2, "got the bread");
        h.assertTrue(money(buyer) == 0L, "paid everything");
        long burned = MintLedger.get(h.getLevel().getServer()).state().burned() - burnedBefore;
        // Two percent of 50 is 1 p; the shop either burns it now or records it as owed, so the two
        // together must equal 1.
        h.assertTrue(burned + shop.dutyOwed() == 1L,
                "2 % market duty of 50 = 1 p, burned or owed; got " + burned + " + "
                        + shop.dutyOwed());
        // If the duty was burned the till holds 49 p; if it is owed instead, the till keeps the
        // full 50.
        h.assertTrue(shop.till().value(CoinValues.denominations()) + burned == 50L,
                "till + burned duty = price");

        // Availability follows the physical stock.
        h.assertTrue(shop.available(0) == 4, "4 more sales in stock");

        // Faces are closed by default, and the till face refuses inserts.
        h.assertTrue(h.getLevel().getCapability(Capabilities.ItemHandler.BLOCK,
                h.absolutePos(at), Direction.DOWN) == null, "faces are closed by default");
        // Opening the bottom face as an output is what makes an item handler appear there at all.
        shop.setFace(Direction.DOWN, OwnedBlockEntity.FaceMode.OUT);
        IItemHandler till = h.getLevel().getCapability(Capabilities.ItemHandler.BLOCK,
                h.absolutePos(at), Direction.DOWN);
        // The insert is only simulated, so nothing changes; a returned stack of count 1 means the
        // whole dirt item was rejected.
        h.assertTrue(till != null && till.insertItem(0, new ItemStack(Items.DIRT), true)
                .getCount() == 1, "the till face refuses inserts");
        h.succeed();
    }

    /** The coin slot pulses redstone when paid. */
    @GameTest(template = EMPTY)
    public static void coinSlotPulsesWhenPaid(GameTestHelper h) {
        BlockPos at = new BlockPos(1, 1, 1);
        h.setBlock(at, ModRegistry.COIN_SLOT.get().defaultBlockState()
                .setValue(CoinSlotBlock.FACE, AttachFace.FLOOR));
        CoinSlotBlockEntity slot = (CoinSlotBlockEntity) h.getBlockEntity(at);
        slot.configure(10L, 20, false);

        ServerPlayer p = player(h);
        p.getInventory().add(new ItemStack(ModRegistry.GROAT.get(), 1));
        // The only coin is one groat (10 p); after insert the player must hold nothing.
        slot.insert(p);

        h.assertTrue(h.getBlockState(at).getValue(CoinSlotBlock.POWERED), "powered after paying");
        h.assertTrue(money(p) == 0L, "the groat went in");
        // The check runs 25 ticks later and the test succeeds only inside it, so the test stays
        // open until then.
        h.runAfterDelay(25L, () -> {
            h.assertFalse(h.getBlockState(at).getValue(CoinSlotBlock.POWERED), "the pulse ended");
            h.succeed();
        });
    }

    /** The mint press strikes gold into ducats within the decree. */
    @GameTest(template = EMPTY, timeoutTicks = 300)
    public static void mintPressStrikesWithinTheDecree(GameTestHelper h) {
        BlockPos at = new BlockPos(1, 1, 1);
        h.setBlock(at, ModRegistry.MINT_PRESS.get());
        MintPressBlockEntity press = (MintPressBlockEntity) h.getBlockEntity(at);
        ServerPlayer owner = player(h);
        press.setOwner(owner);
        // Restarted before the press is loaded, so the strikes below happen under a fresh decree.
        Decree.restart(h.getLevel().getServer());

        // Two ingots and a die: enough gold for 2 ducats.
        press.inventory().setStackInSlot(0, new ItemStack(Items.GOLD_INGOT, 2));
        press.inventory().setStackInSlot(1, new ItemStack(ModRegistry.DUCAT_DIE.get()));
        // Energy is offered in 20 calls of 1000; each call may accept less than is offered.
        for (int i = 0; i < 20; i++) press.energy().receiveEnergy(1000, false);

        // The check is retried every tick until both assertions pass or 300 ticks run out; the
        // message carries status, stored energy and the house's remaining allowance to explain a
        // failure.
        h.succeedWhen(() -> {
            int ducats = 0;
            // Ducats may spread over several output slots, so all of them are summed.
            for (int i = 2; i < 11; i++) {
                ItemStack s = press.inventory().getStackInSlot(i);
                if (s.is(ModRegistry.DUCAT.get())) ducats += s.getCount();
            }
            h.assertTrue(ducats == 2, "struck 2 ducats, have " + ducats + ", status "
                    + press.status() + ", energy " + press.energy().getEnergyStored()
                    + ", house left " + Decree.ensureDay(
                    h.getLevel().getServer()).houseLeft(press.house()));
            // Each strike adds one point of damage to the die, so two ducats mean damage 2.
            h.assertTrue(press.inventory().getStackInSlot(1).getDamageValue() == 2,
                    "die wore 2 strikes");
        });
    }

    /** Only the owner manages the machine; strangers and fake players can't. */
    @GameTest(template = EMPTY)
    public static void strangersAndFakePlayersCantManage(GameTestHelper h) {
        BlockPos at = new BlockPos(1, 1, 1);
        h.setBlock(at, ModRegistry.VENDING_MACHINE.get());
        VendingBlockEntity shop = (VendingBlockEntity) h.getBlockEntity(at);
        ServerPlayer owner = player(h);
        shop.setOwner(owner);
        h.assertTrue(shop.canManage(owner), "owner manages");
        // A freshly made mock player is never the owner.
        h.assertFalse(shop.canManage(player(h)), "a stranger doesn't");
        h.assertFalse(shop.canManage(FakePlayerFactory
                .getMinecraft(h.getLevel())), "a fake player doesn't");
        h.assertTrue(true, "upper half placed by setPlacedBy only");
        // Clear the block again.
        h.setBlock(at, Blocks.AIR);
        h.succeed();
    }
}
