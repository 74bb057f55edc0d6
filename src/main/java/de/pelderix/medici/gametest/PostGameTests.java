/*
 * Exercises pigeon post between two dovecote block entities inside a 5x4x5 test structure. Most
 * tests build both lofts with setUp, put goods into the sender's outbox (slots 0..8) and trigger a
 * flight. A flight is started either by calling send directly or through a standing order (PULSE
 * or FULL) together with hoppers, pipes or redstone. Delivery is awaited by polling: each retry
 * calls PostOffice.get(server).hurry(server) and then checks the destination's inbox (slots
 * 10..18) with the inbox and count helpers. All helpers share one slot layout: outbox 0..8,
 * postage 9, inbox 10..18.
 */
package de.pelderix.medici.gametest;

import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.econ.MintLedger;
import de.pelderix.medici.fauna.PigeonEntity;
import de.pelderix.medici.fauna.Pigeons;
import de.pelderix.medici.fauna.post.DovecoteBlockEntity;
import de.pelderix.medici.fauna.post.Dovecotes;
import de.pelderix.medici.fauna.post.ParcelItem;
import de.pelderix.medici.fauna.post.PostOffice;
import de.pelderix.medici.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.HopperBlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

// Pigeon post, end to end.
@GameTestHolder("medici")
@PrefixGameTestTemplate(false)
public final class PostGameTests {

    /**
     * Positions are relative to the test structure and sit at opposite corners of the y=1 layer;
     * GameTestHelper methods take them as they are, but level capability lookups need
     * h.absolutePos first.
     */
    static final BlockPos FROM = new BlockPos(0, 1, 0), TO = new BlockPos(4, 1, 4);

    /// Two dovecotes with the same owner and a pigeon in the first; slot 0 is the
    /// outbox, 10..18 the inbox, and eight pennies for the postage sit in slot 9.
    static DovecoteBlockEntity[] setUp(GameTestHelper h, ServerPlayer owner, String from, String to) {
        h.setBlock(FROM, Dovecotes.DOVECOTE.get().defaultBlockState());
        h.setBlock(TO, Dovecotes.DOVECOTE.get().defaultBlockState());
        DovecoteBlockEntity a = (DovecoteBlockEntity) h.getBlockEntity(FROM);
        DovecoteBlockEntity b = (DovecoteBlockEntity) h.getBlockEntity(TO);
        a.setOwner(owner);
        b.setOwner(owner);
        a.rename(from);
        b.rename(to);
        // roost(1) must succeed, or the test fails here. Every send below depends on this one
        // pigeon being at home in the first loft.
        h.assertTrue(a.roost(1), "a pigeon moves in");
        // The letter in slot 0 is the item that inbox() later looks for at the far end.
        a.inventory().setStackInSlot(0, new ItemStack(ModRegistry.LETTER_OF_EXCHANGE.get()));
        // Tests later compare slot 9 against 8 - postage(), so this count is the baseline for the
        // postage check.
        a.inventory().setStackInSlot(9, new ItemStack(ModRegistry.PENNY.get(), 8));
        return new DovecoteBlockEntity[]{a, b};
    }

    /**
     * Scans the nine inbox slots 10..18 (the bound 19 is exclusive) and returns on the first
     * letter of exchange it finds; an empty inbox gives false.
     */
    static boolean inbox(DovecoteBlockEntity d) {
        for (int i = 10; i < 19; i++) {
            if (d.inventory().getStackInSlot(i).is(ModRegistry.LETTER_OF_EXCHANGE.get())) return true;
        }
        return false;
    }

    @GameTest(template = "empty_5x4x5", timeoutTicks = 900)
    public static void aPigeonDeliversALetter(GameTestHelper h) {
        var owner = h.makeMockServerPlayerInLevel();
        var d = setUp(h, owner, "Ca' d'Oro", "Rialto");
        // Loose coins can be carried, a box of items cannot.
        h.assertTrue(DovecoteBlockEntity.canCarry(new ItemStack(ModRegistry.PENNY.get())), "loose coins go in a parcel, still coins");
        h.assertFalse(DovecoteBlockEntity.canCarry(new ItemStack(Items.SHULKER_BOX)), "a box of items does not");
        // Unknown address: no pigeon leaves.
        d[0].send(owner, "No Such Loft");
        h.assertTrue(d[0].pigeons() == 1, "an unknown address sends nobody");
        // name() returns the name given by rename in setUp, so this addresses the second loft.
        d[0].send(owner, d[1].name());
        // This is checked right after send, before any tick, so taking off must empty slot 0 and
        // lower the pigeon count at once.
        h.assertTrue(d[0].pigeons() == 0 && d[0].inventory().getStackInSlot(0).isEmpty(), "the pigeon took the letter");
        MinecraftServer server = h.getLevel().getServer();
        // succeedWhen reruns the lambda on every tick until all three assertions pass or the
        // 900-tick timeout ends; hurry is called on each retry before the checks.
        h.succeedWhen(() -> {
            PostOffice.get(server).hurry(server);
            h.assertTrue(inbox(d[1]), "the letter is in the Rialto's inbox");
            // This guards against the letter being both delivered and returned.
            h.assertFalse(inbox(d[0]), "and not back home");
            h.assertTrue(d[0].pigeons() == 1, "the pigeon is home again");
        });
    }

    @GameTest(template = "empty_5x4x5", timeoutTicks = 900)
    public static void aPigeonBringsItHomeWhenTheDestinationIsGone(GameTestHelper h) {
        var owner = h.makeMockServerPlayerInLevel();
        var d = setUp(h, owner, "San Polo", "Giudecca");
        d[0].send(owner, d[1].name());
        // The destination block is removed after the pigeon has left, so the only passing outcome
        // is the letter back in the sender's own inbox with the pigeon counted home.
        h.setBlock(TO, Blocks.AIR.defaultBlockState());  // the lofts change while it is in the air
        MinecraftServer server = h.getLevel().getServer();
        h.succeedWhen(() -> {
            PostOffice.get(server).hurry(server);
            h.assertTrue(inbox(d[0]), "the letter came home");
            h.assertTrue(d[0].pigeons() == 1, "with its pigeon");
        });
    }

    @GameTest(template = "empty_5x4x5", timeoutTicks = 400)
    public static void aTamePigeonMovesIntoItsDovecote(GameTestHelper h) {
        var owner = h.makeMockServerPlayerInLevel();
        h.setBlock(FROM, Dovecotes.DOVECOTE.get().defaultBlockState());
        DovecoteBlockEntity cote = (DovecoteBlockEntity) h.getBlockEntity(FROM);
        cote.setOwner(owner);
        cote.rename("Cannaregio");
        // The x and z values of .5 put each pigeon in the centre of a block. Only the second
        // pigeon is tamed, and it is tamed for the UUID of the same player who owns the cote.
        PigeonEntity wild = h.spawn(Pigeons.PIGEON.get(), 3.5f, 1, 3.5f);
        PigeonEntity tame = h.spawn(Pigeons.PIGEON.get(), 3.5f, 1, 1.5f);
        tame.tameFor(owner.getUUID());
        h.succeedWhen(() -> {
            h.assertTrue(cote.pigeons() == 1, "the tame one moved in");
            // Moving in is observed as the tame entity no longer being alive, while the untamed
            // one must still exist.
            h.assertTrue(wild.isAlive() && !tame.isAlive(), "the wild one stays out");
        });
    }

    /**
     * Sums the stack sizes of one item over inbox slots 10..18. For example, coal split into
     * stacks of 10 and 6 counts as 16.
     */
    static int count(DovecoteBlockEntity d, Item item) {
        int n = 0;
        for (int i = 10; i < 19; i++) {
            ItemStack s = d.inventory().getStackInSlot(i);
            if (s.is(item)) n += s.getCount();
        }
        return n;
    }

    /// Everything the outbox held goes in one parcel, which arrives unwrapped in the inbox.
    @GameTest(template = "empty_5x4x5", timeoutTicks = 900)
    public static void aParcelIsDeliveredAndUnwrapped(GameTestHelper h) {
        var owner = h.makeMockServerPlayerInLevel();
        var d = setUp(h, owner, "Fondaco", "Arsenale");
        MinecraftServer server = h.getLevel().getServer();
        // With the letter in slot 0, the outbox holds three stacks, and one send must take all of
        // them.
        d[0].inventory().setStackInSlot(1, new ItemStack(Items.IRON_INGOT, 64));
        d[0].inventory().setStackInSlot(2, new ItemStack(ModRegistry.GROAT.get(), 12));
        // The burned total is read before send, so the difference afterwards is exactly the
        // postage of this one flight.
        long burned = MintLedger.get(server).state().burned();
        d[0].send(owner, d[1].name());
        h.assertTrue(outboxEmpty(d[0]) && d[0].pigeons() == 0, "one pigeon took all three stacks");
        // Slot 9 started with 8 pennies. With a postage of 2, for example, 6 must be left.
        h.assertTrue(d[0].inventory().getStackInSlot(9).getCount() == 8 - DovecoteBlockEntity.postage(), "postage paid");
        // The postage is burned in the mint ledger.
        h.assertTrue(MintLedger.get(server).state().burned() == burned + DovecoteBlockEntity.postage(),
                "and burned, so the supply is known");
        h.succeedWhen(() -> {
            PostOffice.get(server).hurry(server);
            h.assertTrue(count(d[1], Items.IRON_INGOT) == 64
                            && count(d[1], ModRegistry.GROAT.get()) == 12 && inbox(d[1]),
                    "unwrapped into the Arsenale's inbox");
            // A parcel left in the inbox would mean it arrived but was not unwrapped.
            h.assertTrue(count(d[1], Dovecotes.PARCEL.get()) == 0, "no paper left over");
        });
    }

    /**
     * Only slots 0..8 are checked. The postage slot 9 is outside this range, so pennies left over
     * after paying do not make the outbox count as full.
     */
    static boolean outboxEmpty(DovecoteBlockEntity d) {
        for (int i = 0; i < 9; i++) {
            if (!d.inventory().getStackInSlot(i).isEmpty()) return false;
        }
        return true;
    }

    /// The inbox no longer fits the parcel: it stays wrapped, and opens once
    /// there is room.
    @GameTest(template = "empty_5x4x5", timeoutTicks = 900)
    public static void aFullInboxKeepsTheParcelWrapped(GameTestHelper h) {
        var owner = h.makeMockServerPlayerInLevel();
        var d = setUp(h, owner, "Dogana", "Zattere");
        // This fills inbox slots 10..17 with full stacks, leaving only slot 18. The parcel carries
        // two stacks (the letter and the logs), which cannot open into one free slot.
        for (int i = 0; i < 8; i++) {
            d[1].inventory().setStackInSlot(10 + i, new ItemStack(Items.COBBLESTONE, 64));
        }
        d[0].inventory().setStackInSlot(1, new ItemStack(Items.OAK_LOG, 64));
        d[0].send(owner, d[1].name());
        MinecraftServer server = h.getLevel().getServer();
        // The steps run in order: wait for the wrapped parcel to arrive, check it is still closed
        // and free slots 10..12, then wait for it to open.
        h.startSequence()
                .thenWaitUntil(() -> {
                    PostOffice.get(server).hurry(server);
                    h.assertTrue(count(d[1], Dovecotes.PARCEL.get()) == 1, "the parcel waits wrapped");
                })
                .thenExecute(() -> {
                    h.assertTrue(count(d[1], Items.OAK_LOG) == 0, "unopened");
                    // Clearing three slots leaves enough room for both parcel stacks, so the next
                    // step expects the logs with no parcel left.
                    for (int i = 0; i < 3; i++) d[1].inventory().setStackInSlot(10 + i, ItemStack.EMPTY);
                })
                .thenWaitUntil(() -> h.assertTrue(count(d[1], Items.OAK_LOG) == 64
                        && count(d[1], Dovecotes.PARCEL.get()) == 0, "opened once there was room"))
                .thenSucceed();
    }

    /// A hopper fills the outbox through an opened face, and with the `PULSE` order a
    /// redstone block sends it.
    @GameTest(template = "empty_5x4x5", timeoutTicks = 900)
    public static void aHopperFillsTheOutboxAndAPulseSendsIt(GameTestHelper h) {
        var owner = h.makeMockServerPlayerInLevel();
        var d = setUp(h, owner, "Mercerie", "Frari");
        // The letter is removed so the outbox starts empty and the first check shows that nothing
        // came in through the closed face.
        d[0].inventory().setStackInSlot(0, ItemStack.EMPTY);
        d[0].setDestination(d[1].name());
        d[0].setOrder(DovecoteBlockEntity.Order.PULSE);
        // The hopper sits on top of the sending loft, so it reaches the loft through the UP face
        // opened later.
        h.setBlock(FROM.above(), Blocks.HOPPER);
        // The pattern match only loads the bricks if the block entity really is a hopper.
        if (h.getBlockEntity(FROM.above()) instanceof HopperBlockEntity hop) hop.setItem(0, new ItemStack(Items.BRICK, 5));
        MinecraftServer server = h.getLevel().getServer();
        // The order is: 40 ticks with the face closed, then open UP as IN, wait for all 5 bricks
        // in slot 0, and 20 more ticks with the pigeon still home. Only after that is a redstone
        // block placed east of the loft, and the test waits for the bricks to arrive.
        h.startSequence()
                .thenExecuteAfter(40, () -> h.assertTrue(outboxEmpty(d[0]), "a closed face takes nothing"))
                .thenExecute(() -> d[0].setFace(Direction.UP, OwnedBlockEntity.FaceMode.IN))
                .thenWaitUntil(() -> h.assertTrue(d[0].inventory().getStackInSlot(0).getCount() == 5,
                        "the hopper filled the outbox"))
                .thenExecuteAfter(20, () -> h.assertTrue(d[0].pigeons() == 1, "no pulse, no flight"))
                .thenExecute(() -> h.setBlock(FROM.east(), Blocks.REDSTONE_BLOCK))
                .thenWaitUntil(() -> {
                    PostOffice.get(server).hurry(server);
                    h.assertTrue(count(d[1], Items.BRICK) == 5, "the pulse sent it");
                }).thenSucceed();
    }

    /// A `FULL` standing order sends once every outbox slot holds something.
    @GameTest(template = "empty_5x4x5", timeoutTicks = 900)
    public static void aStandingOrderSendsWhenFull(GameTestHelper h) {
        var owner = h.makeMockServerPlayerInLevel();
        var d = setUp(h, owner, "Rialto Nuovo", "San Marco");
        // With the letter gone, the nine goods below are the only items, so the outbox becomes
        // full exactly when the ninth stack goes in.
        d[0].inventory().setStackInSlot(0, ItemStack.EMPTY);
        d[0].setDestination(d[1].name());
        d[0].setOrder(DovecoteBlockEntity.Order.FULL);
        // The per-face capability: a pipe can put items in, and nothing else can reach the inbox.
        d[0].setFace(Direction.NORTH, OwnedBlockEntity.FaceMode.IN);
        // The destination's bottom face is opened as OUT so that pipeOut can empty its inbox at
        // the end.
        d[1].setFace(Direction.DOWN, OwnedBlockEntity.FaceMode.OUT);
        ServerLevel level = h.getLevel();
        var pipeIn = level.getCapability(Capabilities.ItemHandler.BLOCK, h.absolutePos(FROM), Direction.NORTH);
        h.assertTrue(pipeIn != null
                && level.getCapability(Capabilities.ItemHandler.BLOCK, h.absolutePos(FROM), Direction.SOUTH) == null,
                "only the opened face");
        // The handler reports 10 slots. A simulated insert at index 10 comes back with its full
        // count of 1, meaning the inbox accepts nothing through this face.
        h.assertTrue(pipeIn.getSlots() == 10 && pipeIn.insertItem(10, new ItemStack(Items.STONE), true).getCount() == 1,
                "pipes can't reach the inbox");
        MinecraftServer server = h.getLevel().getServer();
        // Nine different items cannot stack together, so each one takes its own outbox slot.
        Item[] goods = {Items.STONE, Items.GRANITE, Items.DIORITE, Items.ANDESITE, Items.SAND,
                Items.GRAVEL, Items.CLAY_BALL, Items.FLINT, Items.COAL};
        h.startSequence()
                .thenExecute(() -> {
                    // Only goods.length - 1, which is eight stacks of 16, go in here. That leaves
                    // one outbox slot empty, so the FULL order must not fire yet.
                    for (int i = 0; i < goods.length - 1; i++) {
                        net.neoforged.neoforge.items.ItemHandlerHelper.insertItemStacked(pipeIn, new ItemStack(goods[i], 16), false);
                    }
                })
                .thenExecuteAfter(30, () -> h.assertTrue(d[0].pigeons() == 1, "eight of nine: it waits"))
                .thenExecute(() -> net.neoforged.neoforge.items.ItemHandlerHelper
                        .insertItemStacked(pipeIn, new ItemStack(goods[8], 16), false))
                .thenWaitUntil(() -> {
                    PostOffice.get(server).hurry(server);
                    h.assertTrue(count(d[1], Items.COAL) == 16, "full, so it flew");
                })
                // A comparator on the loft reads the delivery, and a pipe takes the contents.
                .thenExecute(() -> {
                    h.assertTrue(d[1].signal() > 0, "the comparator reads the inbox");
                    var pipeOut = level.getCapability(Capabilities.ItemHandler.BLOCK, h.absolutePos(TO), Direction.DOWN);
                    int took = 0;
                    // Extracts up to 64 from every slot the DOWN face exposes, for real rather
                    // than simulated, and counts what comes out.
                    for (int i = 0; i < pipeOut.getSlots(); i++) took += pipeOut.extractItem(i, 64, false).getCount();
                    // Nine stacks of 16 give 9 × 16 = 144.
                    h.assertTrue(took >= 144, "a pipe empties the inbox");
                    h.assertTrue(d[1].signal() == 0, "and the comparator goes quiet");
                })
                .thenSucceed();
    }

    @GameTest(template = "empty_5x4x5", timeoutTicks = 600)
    public static void aFullOrderSendsAParcelAloneAndKeepsTheRest(GameTestHelper h) {
        var owner = h.makeMockServerPlayerInLevel();
        var d = setUp(h, owner, "Cannaregio", "Dorsoduro");
        // With a second pigeon at home, the loose stacks staying behind cannot be explained by
        // there being no pigeon to carry them.
        h.assertTrue(d[0].roost(2), "a second pigeon");
        // The parcel is wrapped with the same two loft names as the dovecotes in this test.
        ItemStack parcel = ParcelItem.wrap(java.util.List.of(new ItemStack(Items.APPLE, 5)),
                "Cannaregio", "Dorsoduro");
        h.assertTrue(!parcel.getItem().canFitInsideContainerItems(),
                "a parcel never goes in a shulker box or bundle");
        // The parcel goes in slot 1 between the letter in slot 0 and the stone in slot 2, so the
        // outbox is far from full.
        d[0].inventory().setStackInSlot(1, parcel);
        d[0].inventory().setStackInSlot(2, new ItemStack(Items.STONE, 16));
        d[0].setDestination(d[1].name());
        d[0].setOrder(DovecoteBlockEntity.Order.FULL);
        MinecraftServer server = h.getLevel().getServer();
        h.startSequence()
                .thenWaitUntil(() -> {
                    PostOffice.get(server).hurry(server);
                    h.assertTrue(count(d[1], Items.APPLE) == 5, "the parcel flew and was unwrapped");
                })
                // The stacks behind it wait, they are not wrapped up after it.
                .thenExecute(() -> {
                    // The letter and the stone must still sit in their original slots after the
                    // parcel has flown on its own.
                    h.assertTrue(d[0].inventory().getStackInSlot(0).is(ModRegistry.LETTER_OF_EXCHANGE.get())
                            && d[0].inventory().getStackInSlot(2).is(Items.STONE), "the loose stacks wait");
                    h.assertTrue(count(d[1], Items.STONE) == 0, "and were not wrapped up early");
                })
                .thenSucceed();
    }

    /// No postage, no flight — and a wrapped parcel can open in a hand.
    @GameTest(template = "empty_5x4x5", timeoutTicks = 200)
    public static void noPostageNoFlight(GameTestHelper h) {
        var owner = h.makeMockServerPlayerInLevel();
        var d = setUp(h, owner, "Burano", "Murano");
        // Emptying the postage slot takes away all eight pennies.
        d[0].inventory().setStackInSlot(9, ItemStack.EMPTY);
        // The send check only runs when postage() is above zero, since a free flight could not be
        // stopped by an empty slot 9.
        if (DovecoteBlockEntity.postage() > 0) {
            d[0].send(owner, d[1].name());
            h.assertTrue(d[0].pigeons() == 1 && !outboxEmpty(d[0]), "the pigeon stays home without postage");
        }
        // Unwrapping in hand puts the contents straight into the inventory, the first stack into
        // the hand's own slot 0, which the game then fills with what use returns.
        ItemStack parcel = ParcelItem.wrap(java.util.List.of(new ItemStack(Items.APPLE, 3), new ItemStack(Items.BREAD, 2)),
                "Burano", "Murano");
        // Selecting slot 0 makes the main hand the slot that, per the note above, gets the first
        // unwrapped stack and then whatever use returns.
        owner.getInventory().selected = 0;
        owner.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, parcel);
        // The item is used through the player's game mode, and no ticks pass before the assertions
        // below.
        owner.gameMode.useItem(owner, h.getLevel(), parcel, net.minecraft.world.InteractionHand.MAIN_HAND);
        // countItem counts across the whole inventory, so the 3 apples and 2 bread pass wherever
        // the stacks landed.
        h.assertTrue(owner.getInventory().countItem(Items.APPLE) == 3
                && owner.getInventory().countItem(Items.BREAD) == 2, "unwrapped in hand, every stack kept");
        // Everything above runs at once, so the test succeeds right away instead of polling.
        h.succeed();
    }
}
