/*
 * Game tests for the mod's shop, ticket, turnstile and rental blocks. Each test places a block at
 * a fixed spot in an empty template, casts the block entity to its concrete class, and drives it
 * directly or through mock survival players. It then asserts on inventories, wallet values, tills,
 * item components and collision shapes. The rental test swaps the static Decree clock and restores
 * it in a finally block. The automation test uses a fixed random seed, so its 10,000 steps repeat
 * identically on every run.
 */
package de.pelderix.medici.gametest;

import de.pelderix.medici.registry.ModRegistry;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

/** Shops, tickets, turnstiles, rentals. */
@GameTestHolder("medici")
@PrefixGameTestTemplate(false)
public final class AccessGameTests {

	static final String EMPTY = "empty_3x3x3";
	/**
	 * Position relative to the test structure; tests convert it with absolutePos wherever world
	 * coordinates are needed, as for capabilities, hit results and collision shapes.
	 */
	static final BlockPos AT = new BlockPos(1, 1, 1);

	/**
	 * Each call makes a separate mock player, so one test can have distinct owners, buyers,
	 * sellers and strangers.
	 */
	static ServerPlayer player(GameTestHelper h) {
		ServerPlayer p = h.makeMockServerPlayerInLevel();
		// Forces survival mode, so the code under test sees an ordinary survival player rather
		// than whatever mode the mock starts in.
		p.setGameMode(GameType.SURVIVAL);
		return p;
	}

	/** A shop sells on an offer and buys on an offer, for the same coins. */
	@GameTest(template = EMPTY)
	public static void shopBuysFromPlayers(GameTestHelper h) {
		h.setBlock(AT, ModRegistry.VENDING_MACHINE.get());
		var shop = (de.pelderix.medici.shop.VendingBlockEntity) h.getBlockEntity(AT);
		shop.setOwner(player(h));
		// The third Offer argument is true here and false for the dirt below, and the test treats
		// true as the shop buying from the player.
		shop.setOffer(0, new de.pelderix.medici.shop.Offer(new ItemStack(Items.WHEAT, 16), 10, true));

		// The till is empty: the shop can't pay for the wheat.
		ServerPlayer seller = player(h);
		seller.getInventory().add(new ItemStack(Items.WHEAT, 20));
		// The seller holds 20 wheat but the fresh till holds no coins, so buying 16 wheat for 10
		// must be refused as SHOP_BROKE.
		h.assertTrue(shop.buy(seller, 0) == de.pelderix.medici.shop.VendingBlockEntity.Result.SHOP_BROKE,
				"empty till can't pay");

		// Fill the till by selling something, then buy again.
		shop.setOffer(1, new de.pelderix.medici.shop.Offer(new ItemStack(Items.DIRT, 1), 50, false));
		// The shop needs the dirt in stock before it can sell it.
		shop.stock().insertItem(0, new ItemStack(Items.DIRT, 1), false);
		ServerPlayer buyer = player(h);
		// Five groats: going by the turnstile test, where one groat pays a price of 10, they are
		// worth 50, exactly the dirt price, so afterwards the till holds 50.
		buyer.getInventory().add(new ItemStack(ModRegistry.GROAT.get(), 5));
		h.assertTrue(shop.buy(buyer, 1) == de.pelderix.medici.shop.VendingBlockEntity.Result.OK, "sold dirt to fund the till");

		// With 50 in the till the wheat offer is now affordable, so the same call that failed
		// above succeeds.
		h.assertTrue(shop.buy(seller, 0) == de.pelderix.medici.shop.VendingBlockEntity.Result.OK, "shop buys 16 wheat");
		// 20 wheat minus the 16 the offer takes leaves 4.
		h.assertTrue(seller.getInventory().countItem(Items.WHEAT) == 4, "16 wheat left the seller");
		// The seller started with no coins, so the wallet value is exactly the 10 paid by the
		// offer.
		h.assertTrue(de.pelderix.medici.purse.Wallet.value(seller) == 10, "seller got 10 p, has " + de.pelderix.medici.purse.Wallet.value(seller));

		// Availability is computed.
		h.assertTrue(shop.available(0) >= 0, "availability computed");
		// Only a non-negative result is checked for availability, not a specific count.
		h.succeed();
	}

	/** A shop without exact coins pays a seller with change from the seller's coins. */
	@GameTest(template = EMPTY)
	public static void aShopPaysWithChangeFromItsOwnCoins(GameTestHelper h) {
		h.setBlock(AT, ModRegistry.VENDING_MACHINE.get());
		var shop = (de.pelderix.medici.shop.VendingBlockEntity) h.getBlockEntity(AT);
		shop.setOwner(player(h));
		// The shop buys one wheat for 15, but its till only holds groats.
		shop.setOffer(0, new de.pelderix.medici.shop.Offer(new ItemStack(Items.WHEAT, 1), 15, true));
		// Give the till three groats.
		shop.setTill(de.pelderix.medici.logic.money.CoinBag.of("medici:groat", 3));

		ServerPlayer seller = player(h);
		seller.getInventory().add(new ItemStack(Items.WHEAT, 1));
		// Five pennies give the shop coins it can take back as change; a penny counts as 1 here,
		// going by the 5 + 15 assertion.
		seller.getInventory().add(new ItemStack(ModRegistry.PENNY.get(), 5));

		var result = shop.buy(seller, 0);
		// The result is put in the message so a failure shows which Result came back.
		h.assertTrue(result == de.pelderix.medici.shop.VendingBlockEntity.Result.OK, "sold: " + result);
		// Value is checked, not coin kinds: the seller goes from 5 to 20 and the till from 30 to
		// 15, so the total of 35 stays the same.
		h.assertTrue(de.pelderix.medici.purse.Wallet.value(seller) == 5 + 15,
				"5 p + 15 p, has " + de.pelderix.medici.purse.Wallet.value(seller));
		h.assertTrue(shop.till().value(de.pelderix.medici.coin.CoinValues.denominations()) == 15,
				"the till paid 15 p, has " + shop.till());
		h.succeed();
	}

	/** Owned blocks are solid to fluids, a dovecote holds, and a printer keeps its venue when moved. */
	@GameTest(template = EMPTY)
	public static void ownedBlocksHoldAndPrintersKeepTheirVenue(GameTestHelper h) {
		// Each listed block's default state must report solid.
		for (var b : java.util.List.of(
				de.pelderix.medici.registry.ModRegistry.STRONGBOX.get(),
				de.pelderix.medici.registry.ModRegistry.COIN_SLOT.get(),
				de.pelderix.medici.registry.ModRegistry.TICKET_PRINTER.get()))
			h.assertTrue(b.defaultBlockState().isSolid(),
					b + " is solid to fluids");

		// A dovecote neither blows up nor moves.
		var cote = de.pelderix.medici.fauna.post.Dovecotes.DOVECOTE.get();
		// Both conditions must hold together: explosion resistance at or above the threshold and a
		// piston push reaction of BLOCK.
		h.assertTrue(cote.getExplosionResistance() >= 1200f
						&& cote.defaultBlockState().getPistonPushReaction()
								== net.minecraft.world.level.material.PushReaction.BLOCK,
				"a dovecote neither blows up nor moves");

		// Move a printer.
		h.setBlock(AT, de.pelderix.medici.registry.ModRegistry.TICKET_PRINTER.get());
		var printer = (de.pelderix.medici.access.TicketPrinterBlockEntity)
				h.getBlockEntity(AT);
		// The venue name is set here and checked again after the move.
		printer.configure("Teatro", de.pelderix.medici.access.TicketData.Kind.SINGLE);
		// It becomes an item with its data...
		var item = new net.minecraft.world.item.ItemStack(
				de.pelderix.medici.registry.ModRegistry.TICKET_PRINTER.get());
		// Copies the block entity's data components onto a plain printer item, as when the block
		// is broken into an item.
		item.applyComponents(printer.collectComponents());
		// ...and placing it again restores it.
		var moved = AT.east(2);
		// Two blocks east gives a fresh printer with no configuration of its own, so any venue it
		// reports must come from the item.
		h.setBlock(moved, de.pelderix.medici.registry.ModRegistry.TICKET_PRINTER.get());
		var again = (de.pelderix.medici.access.TicketPrinterBlockEntity)
				h.getBlockEntity(moved);
		// Applies the item's components to the new block entity, as placing the item would.
		again.applyComponentsFromItemStack(item);
		// The venue identity and the display name must both survive the trip.
		h.assertTrue(again.venue().equals(printer.venue())
						&& again.venueName().equals("Teatro"),
				"placed again, it prints for the same venue");
		h.succeed();
	}

	/** A market stall has nine stock slots and one offer, and sells. */
	@GameTest(template = EMPTY)
	public static void marketStallSells(GameTestHelper h) {
		h.setBlock(AT, de.pelderix.medici.registry.ModRegistry.MARKET_STALL.get());
		var stall = (de.pelderix.medici.shop.VendingBlockEntity) h.getBlockEntity(AT);
		// These counts are read straight from fields on the block entity, so a market stall shares
		// VendingBlockEntity with the vending machine but with other sizes.
		h.assertTrue(stall.stockSize == 9 && stall.offerCount == 1,
				"a stall has 9 stock and 1 offer");
		stall.setOwner(player(h));
		// Three apples in the first stock slot; only one is sold.
		stall.stock().insertItem(0, new net.minecraft.world.item.ItemStack(Items.APPLE, 3), false);
		// The two-argument Offer is used as a sell offer for one apple at 1.
		stall.setOffer(0, new de.pelderix.medici.shop.Offer(
				new net.minecraft.world.item.ItemStack(Items.APPLE, 1), 1));
		// The buyer holds two pennies, more than the price, so the purchase fails only if the
		// stall itself refuses.
		var p = player(h);
		p.getInventory().add(new net.minecraft.world.item.ItemStack(
				de.pelderix.medici.registry.ModRegistry.PENNY.get(), 2));
		// Result OK alone is not enough; the apple must actually arrive.
		h.assertTrue(stall.buy(p, 0) == de.pelderix.medici.shop.VendingBlockEntity.Result.OK
						&& p.getInventory().countItem(Items.APPLE) == 1,
				"bought an apple for a penny");
		h.succeed();
	}

	/** Tickets: a printer prints, the gate punches, kinds enforce their rules. */
	@GameTest(template = EMPTY)
	public static void ticketsArePrintedPunchedAndTimed(GameTestHelper h) {
		h.setBlock(AT, de.pelderix.medici.registry.ModRegistry.TICKET_PRINTER.get());
		var printer = (de.pelderix.medici.access.TicketPrinterBlockEntity) h.getBlockEntity(AT);
		var owner = player(h);
		printer.setOwner(owner);
		printer.configure("The Carousel",
				de.pelderix.medici.access.TicketData.Kind.SINGLE);

		owner.getInventory().add(new ItemStack(Items.PAPER, 3));
		// Printing two tickets from three paper must use exactly two paper and leave one.
		printer.print(owner, 2);
		h.assertTrue(owner.getInventory().countItem(de.pelderix.medici.registry.ModRegistry.TICKET_ITEM.get()) == 2
				&& owner.getInventory().countItem(Items.PAPER) == 1,
				"2 tickets from 2 paper");

		// A ticket is data on an item: check it directly.
		var t = new de.pelderix.medici.access.TicketData(printer.venue(), "The Carousel",
				de.pelderix.medici.access.TicketData.Kind.SINGLE, 0, false);
		// Venue sets are plain sets of identifiers; a set holding a random UUID below stands for a
		// gate linked elsewhere.
		var venues = java.util.Set.of(printer.venue());
		// check returns the verdict plus the ticket's state afterwards; the test reads the change
		// only from after, never from t.
		var first = de.pelderix.medici.access.TicketData.check(t, venues, 1000);
		h.assertTrue(first.check() == de.pelderix.medici.access.TicketData.Check.OK
				&& first.after().punched(), "single ticket is punched");
		// Checking the punched result again at the same time must give PUNCHED, so a single ticket
		// is good for one entry.
		h.assertTrue(de.pelderix.medici.access.TicketData.check(
				first.after(), venues, 1000).check() == de.pelderix.medici.access.TicketData.Check.PUNCHED,
				"can't use twice");

		// Wrong venue: the ticket is refused elsewhere.
		h.assertTrue(de.pelderix.medici.access.TicketData.check(t, java.util.Set.of(UUID.randomUUID()), 0)
				.check() == de.pelderix.medici.access.TicketData.Check.WRONG_VENUE,
				"other venue refused");

		// A day pass runs from first use, then expires.
		var day = new de.pelderix.medici.access.TicketData(printer.venue(), "x",
				de.pelderix.medici.access.TicketData.Kind.DAY, 0, false);
		// The day pass is built with 0 in the validity field; its first check at 5000 sets
		// validUntil to 5000 + DAY.millis.
		var started = de.pelderix.medici.access.TicketData.check(day, venues, 5000);
		h.assertTrue(started.after().validUntil() == 5000 + de.pelderix.medici.access.TicketData.Kind.DAY.millis,
				"a day pass starts at first use");
		// One millisecond past validUntil the pass must read EXPIRED.
		h.assertTrue(de.pelderix.medici.access.TicketData.check(started.after(), venues,
				5000 + de.pelderix.medici.access.TicketData.Kind.DAY.millis + 1).check()
				== de.pelderix.medici.access.TicketData.Check.EXPIRED, "and expires");

		// End to end: the gate punches for the printer's venue and lets through.
		var gatePos = AT.east();
		h.setBlock(gatePos, de.pelderix.medici.registry.ModRegistry.TICKET_GATE.get());
		var gate = (de.pelderix.medici.access.TicketGateBlockEntity) h.getBlockEntity(gatePos);
		gate.setOwner(owner);
		var ticket = new ItemStack(de.pelderix.medici.registry.ModRegistry.TICKET_ITEM.get());
		// The ticket is stored as a data component on the ticket item.
		ticket.set(de.pelderix.medici.registry.ModRegistry.TICKET.get(), t);
		// The hit result needs absolute coordinates, because it is handed to real world
		// interaction code.
		var gateHit = new BlockHitResult(h.absolutePos(gatePos).getCenter(),
				Direction.NORTH, h.absolutePos(gatePos), false);
		// The owner links the gate to the venue by sneak-using a ticket on it, through the game mode.
		owner.setItemInHand(InteractionHand.MAIN_HAND, ticket.copy());
		owner.setShiftKeyDown(true);
		// Goes through the server game mode, the same path a real click takes, so sneaking is
		// honoured as in play.
		owner.gameMode.useItemOn(owner, h.getLevel(), owner.getMainHandItem(), InteractionHand.MAIN_HAND, gateHit);
		// After the sneaking use the gate's venue set must include the printer's venue.
		h.assertTrue(gate.venues().contains(printer.venue()), "a sneaking use with a ticket links the gate");
		var visitor = player(h);
		// The visitor holds the original ticket, still unpunched, because t was never changed in
		// place.
		visitor.setItemInHand(InteractionHand.MAIN_HAND, ticket);
		var gateState = h.getBlockState(gatePos);
		// Calls the block state directly with the ticket; the gate's admitted counter must reach
		// one.
		gateState.useItemOn(ticket, h.getLevel(), visitor, InteractionHand.MAIN_HAND, gateHit);
		h.assertTrue(gate.admitted() == 1, "the gate let one in");
		h.succeed();
	}

	/** A paying player opens the turnstile for themselves; others still bounce off. */
	@GameTest(template = EMPTY)
	public static void turnstileOnlyLetsThePayerThrough(GameTestHelper h) {
		h.setBlock(AT, de.pelderix.medici.registry.ModRegistry.TURNSTILE.get());
		var t = (de.pelderix.medici.access.TurnstileBlockEntity) h.getBlockEntity(AT);
		t.setOwner(player(h));
		// Sets the fee to 10, which one groat pays.
		t.configure(10);

		var payer = player(h);
		var stranger = player(h);
		payer.getInventory().add(new ItemStack(ModRegistry.GROAT.get(), 1));
		var state = h.getBlockState(AT);
		ServerLevel level = h.getLevel();
		BlockPos abs = h.absolutePos(AT);
		// With no payment made, the payer's collision context still gets a solid shape.
		h.assertFalse(state.getCollisionShape(level, abs,
				net.minecraft.world.phys.shapes.CollisionContext.of(payer)).isEmpty(),
				"closed before paying");

		// An empty-handed use pays the fee from the payer's inventory.
		h.getBlockState(AT).useWithoutItem(level, payer,
				new BlockHitResult(abs.getCenter(), Direction.NORTH, abs, false));
		// The same state object read before paying is used again, so opening shows up in the
		// payer's collision context rather than as a new block state.
		h.assertTrue(state.getCollisionShape(level, abs,
				net.minecraft.world.phys.shapes.CollisionContext.of(payer)).isEmpty(),
				"open for the payer");
		// A stranger's context gets a solid shape from the same state, so the opening belongs to
		// the payer alone.
		h.assertFalse(state.getCollisionShape(level, abs,
				net.minecraft.world.phys.shapes.CollisionContext.of(stranger)).isEmpty(),
				"still closed for a stranger");
		// The till's value must equal the fee, showing the groat moved from the payer into the
		// till.
		h.assertTrue(t.till().value(de.pelderix.medici.coin.CoinValues.denominations()) == 10,
				"the groat is in the till");
		h.succeed();
	}

	/** While rented, a chest belongs to the renter: others can't open it, nobody can break it. */
	@GameTest(template = EMPTY)
	public static void rentalChestLocksOutOthers(GameTestHelper h) {
		h.setBlock(AT, de.pelderix.medici.registry.ModRegistry.RENTAL_CHEST.get());
		var chest = (de.pelderix.medici.access.RentalChestBlockEntity) h.getBlockEntity(AT);
		var owner = player(h);
		var renter = player(h);
		var other = player(h);
		chest.setOwner(owner);
		// The renter pays 5 per day, going by the 2 × 5 assertion below.
		chest.configure(5, 3);
		renter.getInventory().add(new ItemStack(ModRegistry.GROAT.get(), 2));

		// Decree.clock is static and shared, so the old clock is saved here and put back in the
		// finally block even if an assertion throws.
		var saved = de.pelderix.medici.econ.Decree.clock;
		try {
			// A fixed start time makes the lease window depend only on the arithmetic below.
			long t0 = 1_000_000_000_000L;
			de.pelderix.medici.econ.Decree.clock = () -> t0;
			chest.rent(renter, 2);
			// Two groats worth 20, minus two days at 5, leave 10.
			h.assertTrue(de.pelderix.medici.purse.Wallet.value(renter) == 10, "paid 2 days × 5");
			// The chest must not implement Container.
			h.assertTrue(!(chest instanceof net.minecraft.world.Container),
					"no Container: a hopper can't reach a rented chest");
			h.assertTrue(!chest.mayBreak(owner) && !chest.mayBreak(renter),
					"nobody breaks a chest while it is rented");
			h.assertTrue(chest.mayOpen(renter) && !chest.mayOpen(owner) && !chest.mayOpen(other),
					"only the renter opens it while rented");
			// Another can't rent it while this lease is out.
			var refuse = chest.rent(other, 1);
			// A refusal comes back as a non-empty message, and the second player still can't open
			// the chest.
			h.assertTrue(refuse.getString().length() > 0 && !chest.mayOpen(other),
					"others can't rent it meanwhile");
			// After rent plus grace the owner has it back.
			de.pelderix.medici.econ.Decree.clock =
					() -> t0 + 2 * 24 * 60 * 60_000L + 24 * 60 * 60_000L + 1;
			h.assertTrue(chest.mayOpen(owner) && !chest.mayOpen(renter),
					"after rent and grace the owner has it back");
		} finally {
			de.pelderix.medici.econ.Decree.clock = saved;
		}
		h.succeed();
	}

	/** Owned blocks survive a broken wall, open only for their own house, resist breaking and tell the client their owner. */
	@GameTest(template = EMPTY)
	public static void ownedThingsKeepTheirMoney(GameTestHelper h) {
		var owner = player(h);
		var stranger = player(h);
		var visitor = player(h);

		// A coin slot stays when the wall behind it is broken.
		var wall = AT.south();
		h.setBlock(wall, Blocks.STONE);
		// The slot faces north with the stone to its south.
		h.setBlock(AT, ModRegistry.COIN_SLOT.get().defaultBlockState()
				.setValue(net.minecraft.world.level.block.HorizontalDirectionalBlock.FACING,
						Direction.NORTH));
		// After the wall goes, the coin slot must still be there.
		h.destroyBlock(wall);
		h.assertBlockPresent(ModRegistry.COIN_SLOT.get(), AT);

		// A turnstile only opens for gates of its own house.
		var stile = new BlockPos(3, 1, 1);
		h.setBlock(stile, ModRegistry.TURNSTILE.get());
		var t = (de.pelderix.medici.access.TurnstileBlockEntity) h.getBlockEntity(stile);
		t.setOwner(owner);
		var gate = stile.west();
		// Announces an admission at the neighbouring spot on behalf of the stranger's house; the
		// turnstile must not take it.
		de.pelderix.medici.access.TurnstileBlockEntity.admitNear(h.getLevel(),
				h.absolutePos(gate), de.pelderix.medici.econ.Houses.of(stranger), visitor);
		h.assertTrue(!t.admits(visitor.getUUID()), "a stranger's gate doesn't open my turnstile");
		// The same call with the turnstile's own house must admit the visitor.
		de.pelderix.medici.access.TurnstileBlockEntity.admitNear(h.getLevel(),
				h.absolutePos(gate), t.house(), visitor);
		h.assertTrue(t.admits(visitor.getUUID()), "my own gate does");

		// The strongbox is in the tags that keep it from being broken.
		List<TagKey<net.minecraft.world.level.block.Block>> tags = List.of(
				TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("create", "non_breakable")),
				BlockTags.WITHER_IMMUNE,
				BlockTags.DRAGON_IMMUNE);
		// The strongbox's default state must be in each of the three tags.
		for (var tag : tags)
			h.assertTrue(ModRegistry.STRONGBOX.get().defaultBlockState().is(tag),
					"a strongbox is in " + tag.location());
		// The server tells the client who owns the block it renders.
		var update = t.getUpdateTag(h.getLevel().registryAccess());
		h.assertTrue(update.hasUUID("owner") && update.getUUID("owner").equals(owner.getUUID()),
				"the client is told who owns it");
		h.succeed();
	}

	/** Automation around a shop must never create or destroy money or stock. */
	@GameTest(template = EMPTY, timeoutTicks = 400)
	public static void shopConservesUnderRandomAutomation(GameTestHelper h) {
		h.setBlock(AT, ModRegistry.VENDING_MACHINE.get());
		var shop = (de.pelderix.medici.shop.VendingBlockEntity) h.getBlockEntity(AT);
		var owner = player(h);
		shop.setOwner(owner);
		// A sell offer and a buy offer.
		shop.setOffer(0, new de.pelderix.medici.shop.Offer(new ItemStack(Items.BREAD, 2), 13, false));
		shop.setOffer(1, new de.pelderix.medici.shop.Offer(new ItemStack(Items.BREAD, 3), 9, true));
		// The bottom face only gives out and the top only takes in, so the down and up handlers
		// below are the till side and the stock side.
		shop.setFace(Direction.DOWN,
				de.pelderix.medici.block.OwnedBlockEntity.FaceMode.OUT);
		shop.setFace(Direction.UP,
				de.pelderix.medici.block.OwnedBlockEntity.FaceMode.IN);

		ServerLevel level = h.getLevel();
		BlockPos abs = h.absolutePos(AT);
		// The two handlers are fetched once, before the loop, and reused for all 10,000 steps.
		var till = level.getCapability(Capabilities.ItemHandler.BLOCK, abs, Direction.DOWN);
		var in = level.getCapability(Capabilities.ItemHandler.BLOCK, abs, Direction.UP);
		var a = player(h);
		var b = player(h);
		// Player a only buys and player b only sells; b also holds pennies so change can be made.
		a.getInventory().add(new ItemStack(ModRegistry.DUCAT.get(), 5));
		b.getInventory().add(new ItemStack(Items.BREAD, 64));
		b.getInventory().add(new ItemStack(ModRegistry.PENNY.get(), 40));

		var coins = de.pelderix.medici.coin.CoinValues.denominations();
		ItemStack pulled = ItemStack.EMPTY;
		long pulledValue = 0;
		int injected = 0;
		// Coins the mint ledger records as burned leave circulation, so only the increase during
		// the test is added back.
		long burnedBefore = de.pelderix.medici.econ.MintLedger.get(
				h.getLevel().getServer()).state().burned();

		// The till is not counted here; the shop was placed fresh at the start of this test.
		long valueBefore = de.pelderix.medici.purse.Wallet.value(a)
				+ de.pelderix.medici.purse.Wallet.value(b);
		int breadBefore = b.getInventory().countItem(Items.BREAD);

		// A fixed seed makes any failing sequence reproducible.
		var r = new Random(7);
		for (int i = 0; i < 10_000; i++) {
			// Four equally likely actions: buy, sell, pipe bread in, skim the till.
			switch (r.nextInt(4)) {
				case 0 -> { // a buys bread
					shop.buy(a, 0);
				}
				case 1 -> { // b sells bread
					shop.buy(b, 1);
				}
				case 2 -> { // bread is piped into the stock face
					var s = new ItemStack(Items.BREAD, 1 + r.nextInt(3));
					// The count is saved before insertion, because injected must count only what
					// the handler accepted.
					int n = s.getCount();
					ItemStack rest = s;
					// Tries each slot until the stack is fully taken; any rest is left over.
					for (int k = 0; k < in.getSlots() && !rest.isEmpty(); k++)
						rest = in.insertItem(k, rest, false);
					// For example, 3 bread offered with 1 left over counts as 2 injected.
					injected += n - rest.getCount();
					// The stock face never gives items out.
					h.assertTrue(in.extractItem(0, 64, false).isEmpty(),
							"the stock face never gives items out");
				}
				default -> { // a drawer skims the till
					// A random slot and amount, so empty slots and partial takes are covered as
					// well.
					int slot = r.nextInt(till.getSlots());
					int n = 1 + r.nextInt(5);
					// Simulating first lets the next assertion compare it with the real
					// withdrawal.
					var sim = till.extractItem(slot, n, true);
					var got = till.extractItem(slot, n, false);
					// What the drawer simulated is what it withdraws.
					h.assertTrue(ItemStack.matches(sim, got),
							"simulated and real extraction agree (storage buses rely on it)");
					// And the coin face never takes coins back in.
					h.assertTrue(till.insertItem(slot, got.copy(), true).getCount()
									== got.getCount() || got.isEmpty(),
							"the till face takes no coins back in");
					// Coins pulled out go to no player, so their value is tracked here; items that
					// are not coins add 0.
					pulledValue += (long) de.pelderix.medici.coin.CoinValues.of(got)
									.map(v -> v.value() * got.getCount())
									.orElse(0L);
				}
			}
		}
		// Only the burned amount added during the loop counts.
		long burned = de.pelderix.medici.econ.MintLedger.get(
				h.getLevel().getServer()).state().burned() - burnedBefore;
		// Every route coin value can take is summed: both wallets, the till, what was skimmed and
		// what was burned.
		long valueAfter = de.pelderix.medici.purse.Wallet.value(a)
				+ de.pelderix.medici.purse.Wallet.value(b) + shop.till().value(coins)
				+ pulledValue + burned;
		h.assertTrue(valueAfter == valueBefore,
				"coin value conserved: before " + valueBefore + ", after " + valueAfter);
		// Bread in stock is counted slot by slot, because stock slots can also hold other items.
		int breadStock = 0;
		for (int s = 0; s < shop.stockSize; s++)
			if (shop.stock().getStackInSlot(s).is(Items.BREAD))
				breadStock += shop.stock().getStackInSlot(s).getCount();
		// Bread can only enter through b's starting stock or the injections, so the total must
		// equal their sum.
		int breadAfter = a.getInventory().countItem(Items.BREAD)
				+ b.getInventory().countItem(Items.BREAD) + breadStock;
		h.assertTrue(breadAfter == breadBefore + injected,
				"bread conserved: " + breadAfter + " vs " + (breadBefore + injected));
		h.succeed();
	}
}
