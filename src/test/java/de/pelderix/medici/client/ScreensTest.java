/*
 * Starts a client-side host once for the class, with the client's player me and a second joined
 * player, owner. Before each test, area closes any open screen, clears me's inventory and lays a
 * fresh stone floor a thousand blocks past the previous one. Tests place blocks with place and
 * click them empty-handed with use, which ticks the client so the server's menu or payload becomes
 * the current screen. They then fill and press widgets by translation key through ClientRun and
 * read the results on the server: block entity fields, wallet value, account balance or the last
 * message's key.
 */
package de.pelderix.medici.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.medici.Medici;
import de.pelderix.medici.access.CoinSlotBlockEntity;
import de.pelderix.medici.access.RentalChestBlockEntity;
import de.pelderix.medici.access.TicketPrinterBlockEntity;
import de.pelderix.medici.arts.ArtistEntity;
import de.pelderix.medici.arts.ArtsRegistry;
import de.pelderix.medici.arts.StudioEaselBlockEntity;
import de.pelderix.medici.bank.Accounts;
import de.pelderix.medici.bank.Bank;
import de.pelderix.medici.client.arts.CommissionScreen;
import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.logic.bank.AccountEntry;
import de.pelderix.medici.fauna.Pigeons;
import de.pelderix.medici.fauna.post.DovecoteBlockEntity;
import de.pelderix.medici.fauna.post.Dovecotes;
import de.pelderix.medici.mint.MintPressBlockEntity;
import de.pelderix.medici.purse.Wallet;
import de.pelderix.medici.registry.ModRegistry;
import de.pelderix.medici.shop.Offer;
import de.pelderix.medici.shop.VendingBlockEntity;
import de.pelderix.medici.townsfolk.MerchantEntity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.ClientRun;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.Host;
import net.neoforged.fml.loading.ModLoader;
import net.neoforged.fml.loading.ServerRun;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The screen jobs, run through the host program's client setting: each opens its screen the way the
 * game does (a block or entity used, a payload or a menu from the server), fills and presses its
 * widgets, and reads what the server made of it. The mod must load with its client side, so this
 * class needs a JVM in which nothing loaded the mod as a server before it.
 */
class ScreensTest {
    static MinecraftServer server;
    static ServerLevel level;
    static ServerPlayer me;
    static ServerPlayer owner;
    /**
     * Counts the floors handed out; each test increments it before use, so no two tests share a
     * floor.
     */
    static int areas;
    /**
     * The current test's origin, one block above its floor.
     */
    BlockPos at;

    @BeforeAll
    static void start() throws IOException {
        // A client load works only if no mod container exists yet or the existing one came from
        // ClientRun; otherwise the class stops before changing any setting.
        assertTrue(ModLoader.container() == null || ClientRun.loaded(),
                "the mod was loaded as a server in this JVM; run this class in a JVM of its own");
        // The dist property has to be set before Host.settings reads it, and the next assertion
        // confirms the switch took effect.
        System.setProperty("host.dist", "client");
        Host.settings();
        assertTrue(FMLEnvironment.dist.isClient());
        Path world = Files.createTempDirectory("client-world");
        // Points the game directory at the temporary world, so the client run works inside it.
        FMLPaths.setGameDir(world);
        me = ClientRun.start(world, "Dev");
        server = me.server;
        level = server.overworld();
        // A second player lets tests place blocks that me does not manage, so me meets them as a
        // customer.
        owner = ServerRun.join(server, "Owner");
    }

    /** Each test gets its own stone floor far from the others, with the client's player on it. */
    @BeforeEach
    void area() {
        // A screen left open by the previous test is closed first, so screen(...) sees only what
        // this test opened.
        if (Minecraft.getInstance().screen != null) Minecraft.getInstance().screen.onClose();
        me.getInventory().clearContent();
        // The first test's origin is at x = 1000, the second's at x = 2000, and so on; the floor
        // covers -4 to 4 in x and z around it, one block lower.
        at = new BlockPos(1000 * ++areas, 64, 0);
        for (int x = -4; x <= 4; x++)
            for (int z = -4; z <= 4; z++) level.setBlockAndUpdate(at.offset(x, -1, z), Blocks.STONE.defaultBlockState());
        // me stands two and a half blocks south of the origin and owner the same distance north,
        // both on the floor.
        me.teleportTo(at.getX() + 0.5, at.getY(), at.getZ() + 2.5);
        owner.teleportTo(at.getX() + 0.5, at.getY(), at.getZ() - 2.5);
    }

    /** The player places the block on the floor at pos with its item, as a right click does. */
    static void place(ServerPlayer by, ItemLike block, BlockPos pos) {
        by.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(block));
        by.gameMode.useItemOn(by, level, by.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos.below()), Direction.UP, pos.below(), false));
        by.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
    }

    /** The client's player uses the block with an empty hand; a client tick follows. */
    static void use(BlockPos pos) {
        // The empty stack and the south-face hit make the block's use without an item run.
        me.gameMode.useItemOn(me, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.SOUTH, pos, false));
        // The tick lets the client handle what the server just sent, such as a menu or a screen
        // payload, before screen() checks.
        ClientRun.tick();
    }

    static <T> T screen(Class<T> type) {
        // On a mismatch, ClientRun.describe supplies the failure message.
        return assertInstanceOf(type, Minecraft.getInstance().screen, ClientRun::describe);
    }

    /** The translation key of what the player was told last. */
    static String lastMessage() {
        List<Component> m = me.messages();
        assertTrue(!m.isEmpty(), "the player was told nothing");
        // Returns the key for a translatable message and the plain text otherwise, so tests can
        // compare against keys.
        return m.getLast().getContents() instanceof TranslatableContents t ? t.getKey() : m.getLast().getString();
    }

    @Test
    void bankDeposits() {
        BlockPos counter = at.offset(0, 0, 1);
        place(me, ModRegistry.BANK_COUNTER.get(), counter);
        me.getInventory().add(new ItemStack(ModRegistry.DUCAT.get(), 5));
        use(counter);
        screen(BankScreen.class);
        ClientRun.type("gui.medici.bank.amount", "300");
        ClientRun.press("gui.medici.bank.deposit");
        assertEquals("message.medici.bank.deposited", lastMessage());
        assertEquals(300, Accounts.get(server).account(Bank.accountId(me, false)).balance());
        // Five ducats give a wallet value of 500; depositing 300 leaves 200 in the purse and puts
        // 300 in the account.
        assertEquals(200, Wallet.value(me));
        // The server's answer, a new view, updated the open screen in place.
        assertEquals(300, screen(BankScreen.class).view.balance());
    }

    @Test
    void coinSlotSetsPrice() {
        BlockPos slot = at.offset(0, 0, 1);
        place(me, ModRegistry.COIN_SLOT.get(), slot);
        use(slot);
        screen(CoinSlotScreen.class);
        ClientRun.type("gui.medici.vending.price", "7");
        ClientRun.type("gui.medici.coin_slot.seconds", "2");
        ClientRun.press("gui.medici.save");
        var be = (CoinSlotBlockEntity) level.getBlockEntity(slot);
        assertEquals(7, be.price());
        // Two seconds become 40 ticks, at 20 ticks per second.
        assertEquals(40, be.pulseTicks());
        // Saving also closes the screen.
        assertEquals(null, Minecraft.getInstance().screen);
    }

    @Test
    void printerPrints() {
        BlockPos printer = at.offset(0, 0, 1);
        place(me, ModRegistry.TICKET_PRINTER.get(), printer);
        me.getInventory().add(new ItemStack(Items.PAPER, 3));
        use(printer);
        screen(PrinterScreen.class);
        ClientRun.type("gui.medici.printer.venue", "Opera");
        ClientRun.press("gui.medici.printer.print");
        assertEquals("Opera", ((TicketPrinterBlockEntity) level.getBlockEntity(printer)).venueName());
        assertEquals(1, me.getInventory().countItem(ModRegistry.TICKET_ITEM.get()));
        // The single ticket used one of the three sheets of paper.
        assertEquals(2, me.getInventory().countItem(Items.PAPER));
    }

    @Test
    void rentalRents() {
        BlockPos chest = at.offset(0, 0, 1);
        // owner places the chest, so me rents it as a customer.
        place(owner, ModRegistry.RENTAL_CHEST.get(), chest);
        var be = (RentalChestBlockEntity) level.getBlockEntity(chest);
        be.configure(5, 7);
        me.getInventory().add(new ItemStack(ModRegistry.GROAT.get(), 3));
        use(chest);
        screen(RentalScreen.class);
        ClientRun.press("+");
        ClientRun.press("gui.medici.rental.rent");
        assertEquals("Dev", be.renterName());
        assertEquals(20, Wallet.value(me));
    }

    @Test
    void shopBuys() {
        BlockPos machine = at.offset(0, 0, 1);
        place(owner, ModRegistry.VENDING_MACHINE.get(), machine);
        var be = (VendingBlockEntity) level.getBlockEntity(machine);
        be.stock().setStackInSlot(0, new ItemStack(Items.BREAD, 10));
        be.setOffer(0, new Offer(new ItemStack(Items.BREAD, 2), 5, false));
        me.getInventory().add(new ItemStack(ModRegistry.PENNY.get(), 7));
        use(machine);
        screen(ShopScreen.class);
        ClientRun.press("gui.medici.shop.buy");
        assertEquals("message.medici.buy.ok", lastMessage());
        assertEquals(2, me.getInventory().countItem(Items.BREAD));
        // Seven pennies less the offer's price of 5 leave a wallet value of 2, and the buyer has
        // the offer's 2 bread.
        assertEquals(2, Wallet.value(me));
    }

    @Test
    void vendingOwnerSetsOffer() {
        BlockPos machine = at.offset(0, 0, 1);
        // On the top layer there is no room for the upper half, so nothing is placed.
        BlockPos top = new BlockPos(at.getX(), level.getMaxBuildHeight() - 1, at.getZ());
        level.setBlockAndUpdate(top.below(), Blocks.STONE.defaultBlockState());
        place(me, ModRegistry.VENDING_MACHINE.get(), top);
        assertTrue(level.getBlockState(top).isAir(), () -> level.getBlockState(top).toString());
        // me placed this machine and is not sneaking, so use opens the owner's menu rather than
        // the shop screen.
        place(me, ModRegistry.VENDING_MACHINE.get(), machine);
        me.getInventory().setItem(0, new ItemStack(Items.APPLE, 3));
        use(machine);
        var s = screen(VendingOwnerScreen.class);
        // Pick the apples up from the hotbar (the last nine slots of the menu), then click the first offer slot.
        ClientRun.clickSlot(s.getMenu().slots.size() - 9, 0, false);
        assertEquals(3, s.getMenu().getCarried().getCount());
        ClientRun.click(s.getGuiLeft() + 9, s.getGuiTop() + 19, 0);
        ClientRun.type("gui.medici.vending.price", "12");
        ClientRun.press("gui.medici.vending.set");
        Offer o = ((VendingBlockEntity) level.getBlockEntity(machine)).offer(0);
        assertTrue(o.item().is(Items.APPLE), o::toString);
        assertEquals(3, o.quantity());
        assertEquals(12, o.price());
    }

    @Test
    void mintPressTakesMetal() {
        BlockPos press = at.offset(0, 0, 1);
        // me places the press and so may manage it and open its menu.
        place(me, ModRegistry.MINT_PRESS.get(), press);
        me.getInventory().setItem(0, new ItemStack(Items.GOLD_INGOT, 4));
        use(press);
        var s = screen(MintPressScreen.class);
        // A shift-click on the hotbar slot moves the ingots into the press.
        ClientRun.clickSlot(s.getMenu().slots.size() - 9, 0, true);
        var be = (MintPressBlockEntity) level.getBlockEntity(press);
        assertEquals(4, be.inventory().getStackInSlot(MintPressBlockEntity.METAL).getCount());
        // The client's menu shows what the server's holds.
        assertEquals(4, s.getMenu().getSlot(0).getItem().getCount());
        // The assertion checks that after the key press the player's open container is their own
        // inventory menu again.
        ClientRun.key(256);
        assertEquals(me.inventoryMenu, me.containerMenu);
    }

    @Test
    void dovecoteSends() {
        BlockPos cote = at.offset(0, 0, 1), other = at.offset(3, 0, 1);
        place(me, Dovecotes.DOVECOTE.get(), cote);
        place(me, Dovecotes.DOVECOTE.get(), other);
        var be = (DovecoteBlockEntity) level.getBlockEntity(cote);
        var far = (DovecoteBlockEntity) level.getBlockEntity(other);
        be.rename("Home");
        far.rename("Rialto");
        be.roost(0);
        be.inventory().setStackInSlot(0, new ItemStack(Items.BREAD, 8));
        be.inventory().setStackInSlot(9, new ItemStack(ModRegistry.PENNY.get(), 20));
        use(cote);
        screen(DovecoteScreen.class);
        ClientRun.tick();
        ClientRun.press("gui.medici.dovecote.send");
        assertEquals("message.medici.post.sent", lastMessage());
        assertEquals(0, be.pigeons());
        assertTrue(be.inventory().getStackInSlot(0).isEmpty());
    }

    @Test
    void merchantDelivers() {
        // The Decree is restarted on the shared server before the merchant arrives.
        Decree.restart(server);
        MerchantEntity m = ModRegistry.MERCHANT.get().create(level);
        m.moveTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5, 0, 0);
        level.addFreshEntity(m);
        m.arrive(at, 100_000);
        ItemStack wish = m.wishes().getFirst().item();
        long price = m.wishes().getFirst().price();
        // me gets a copy of the merchant's first wish, the item that is delivered.
        me.getInventory().add(wish.copy());
        m.interact(me, InteractionHand.MAIN_HAND);
        ClientRun.tick();
        screen(MerchantScreen.class);
        ClientRun.press("gui.medici.merchant.deliver");
        assertEquals("message.medici.merchant.paid", lastMessage());
        // area cleared the inventory, so after the delivery the wallet holds exactly the
        // merchant's price.
        assertEquals(price, Wallet.value(me));
    }

    @Test
    void commissionOrders() {
        Decree.restart(server);
        BlockPos easel = at.offset(0, 0, 1);
        // A studio: a roof two above the easel and a light beside it.
        level.setBlockAndUpdate(easel.above(2), Blocks.STONE.defaultBlockState());
        level.setBlockAndUpdate(easel.east(), Blocks.GLOWSTONE.defaultBlockState());
        place(me, ArtsRegistry.STUDIO_EASEL.get(), easel);
        ArtistEntity artist = ArtistEntity.arrive(level, easel);
        // 3P in the purse and 3P in the account: together above a sketch's 5P, but the server
        // takes a price from one of them alone, so the button is inactive.
        me.getInventory().add(new ItemStack(ModRegistry.PENNY.get(), 3));
        var account = Accounts.get(server).account(Bank.accountId(me, false));
        // The entry adds 3 minus the current balance, which sets the balance to exactly 3 whatever
        // it was; from 10, for example, it adds -7.
        account.apply(new AccountEntry(0, 3 - account.balance(), "test", "", ""));
        artist.interact(me, InteractionHand.MAIN_HAND);
        ClientRun.tick();
        screen(CommissionScreen.class);
        assertTrue(!ClientRun.widget("gui.medici.art.pay").active);
        ClientRun.key(256);
        // Two more pennies make 5 in the purse, the sketch's price from one source alone, so after
        // reopening the pay button can be pressed.
        me.getInventory().add(new ItemStack(ModRegistry.PENNY.get(), 2));
        artist.interact(me, InteractionHand.MAIN_HAND);
        ClientRun.tick();
        screen(CommissionScreen.class);
        ClientRun.press("gui.medici.art.pay");
        var be = (StudioEaselBlockEntity) level.getBlockEntity(easel);
        assertNotEquals(StudioEaselBlockEntity.Stage.IDLE, be.stage(), () -> me.messages().toString());
    }

    /** Not a screen: the client's other registrations, built and used once. */
    @Test
    void renderersPropertiesAndTooltips() {
        assertEquals(6, ClientRun.entityRenderers().size(), "merchant, pigeon, gondola, artist, two hanging arts");
        assertEquals(3, ClientRun.blockEntityRenderers().size(), "easel, statue, fresco");
        assertEquals(3, ClientRun.itemExtensions().size(), "bust, statue, medal");
        assertEquals(3, ClientRun.screens().size(), "mint press, vending owner, dovecote");
        // A frame hands what is in the level and the hotbar to the renderers; drawing is a no-op.
        var pigeon = Pigeons.PIGEON.get().create(level);
        pigeon.moveTo(at.getX() + 0.5, at.getY(), at.getZ() + 0.5, 0, 0);
        level.addFreshEntity(pigeon);
        me.getInventory().setItem(0, new ItemStack(ArtsRegistry.STATUE_ITEM.get()));
        assertTrue(ClientRun.frame() >= 2);
        ItemStack letter = new ItemStack(ModRegistry.LETTER_OF_EXCHANGE.get());
        // A letter with no letter data reports 0 for the cancelled property.
        assertEquals(0f, ItemProperties.getProperty(letter.getItem(), Medici.id("cancelled")).call(letter, level, me, 0));
        var tooltip = ClientRun.tooltip(new ItemStack(ModRegistry.DUCAT.get(), 3));
        assertTrue(tooltip.stream().anyMatch(c -> c.getContents() instanceof TranslatableContents t
                && t.getKey().equals("tooltip.medici.coin_stack_value")), tooltip::toString);
    }
}
