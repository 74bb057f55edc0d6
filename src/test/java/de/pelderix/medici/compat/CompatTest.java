/*
 * Starts one server with the listed mods marked loaded and checks each integration end to end:
 * Jade tooltip lines, a KubeJS handler cancelling a mint, a purse in a Curios slot counting as
 * money, FTB Teams parties sharing a house and claiming chunks, ComputerCraft peripherals and
 * events, and the fusion resource pack. Static helpers join players, place owned blocks and fund
 * wallets on the shared overworld.
 */
package de.pelderix.medici.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dan200.computercraft.host.ComputerCraftHost.Computer;
import de.pelderix.medici.access.CoinSlotBlockEntity;
import de.pelderix.medici.api.MediciEvent;
import de.pelderix.medici.block.OwnedBlockEntity;
import de.pelderix.medici.building.ShowcaseCommand;
import de.pelderix.medici.coin.CoinValues;
import de.pelderix.medici.compat.kubejs.Events;
import de.pelderix.medici.compat.kubejs.MediciDecreeJS;
import de.pelderix.medici.econ.Houses;
import de.pelderix.medici.logic.money.CoinBag;
import de.pelderix.medici.purse.PurseItem;
import de.pelderix.medici.purse.Wallet;
import de.pelderix.medici.registry.ModRegistry;
import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftbteams.host.FtbTeamsHost;
import dev.latvian.mods.kubejs.event.EventResult;
import dev.latvian.mods.kubejs.host.KubeJSHost;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.Host;
import net.neoforged.fml.loading.OtherMods;
import net.neoforged.fml.loading.ServerRun;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import snownee.jade.host.JadeHost;
import top.theillusivec4.curios.host.CuriosHost;

/**
 * The integrations with their mods marked loaded (a JVM of its own, see the pom): each other mod's
 * stand-in finds and calls the mod's entry the way that mod does, on a server started by the host.
 */
class CompatTest {
    static MinecraftServer server;
    static ServerLevel level;

    @BeforeAll
    static void start() throws Exception {
        System.setProperty("host.mods", "jade,kubejs,curios,ftbteams,ftbchunks,securitycraft,computercraft,fusion");
        Host.settings();
        server = ServerRun.start(Files.createTempDirectory("compat").resolve("world"));
        level = server.overworld();
    }

    static ServerPlayer join(String name) {
        return ServerRun.join(server, name);
    }

    /**
     * Translatable lines reduce to their key and others to plain text, so checks ignore any
     * arguments inside a line.
     */
    static List<String> keys(List<Component> lines) {
        return lines.stream().map(c -> c.getContents() instanceof TranslatableContents t ? t.getKey() : c.getString()).toList();
    }

    static <T extends OwnedBlockEntity> T place(BlockPos pos, net.minecraft.world.level.block.Block block, ServerPlayer owner) {
        // Flag 3 sends a block update and syncs to clients. The cast is unchecked, so a target
        // type that does not match the block's entity fails at the caller's assignment with
        // ClassCastException.
        level.setBlock(pos, block.defaultBlockState(), 3);
        @SuppressWarnings("unchecked") T be = (T) level.getBlockEntity(pos);
        be.claim(owner.getUUID(), owner.getGameProfile().getName());
        return be;
    }

    static void money(ServerPlayer p, long pennies) {
        // Pays in coins of the last denomination in the ordered list; integer division drops any
        // remainder, so 100 pennies at a value of 1 give 100 coins, and at a value of 3 they would
        // give 33.
        Wallet.give(p, CoinBag.EMPTY.plus(CoinValues.denominations().ordered().getLast().id(), pennies
                / CoinValues.denominations().ordered().getLast().value()));
    }

    @Test
    void jadeShowsTheMintPressAndCoinSlot() {
        ServerPlayer p = join("Cosimo");
        BlockPos press = new BlockPos(0, 64, 0), slot = new BlockPos(3, 64, 0);
        place(press, ModRegistry.MINT_PRESS.get(), p);
        CoinSlotBlockEntity c = place(slot, ModRegistry.COIN_SLOT.get(), p);
        // The first argument is the price, as the computer test reads 40 back through getPrice;
        // with it set, the slot's tooltip gains a price line.
        c.configure(25, 20, false);
        assertEquals(List.of("tooltip.medici.owner", "gui.medici.mint.status.idle", "gui.medici.mint.decree"),
                keys(JadeHost.lines(level, p, press)));
        assertEquals(List.of("tooltip.medici.owner", "jade.medici.price"), keys(JadeHost.lines(level, p, slot)));
    }

    @Test
    void aKubeJSHandlerSeesAndCancelsAMint() {
        assertTrue(KubeJSHost.group("MediciEvents").handlers.containsKey("mint"));
        assertEquals(MediciDecreeJS.class, KubeJSHost.binding("MediciDecree"));
        // The handler cancels only mints from source fine and returns null for others; post then
        // answers false for the cancelled mint and true for the other.
        KubeJSHost.listen("MediciEvents", "mint", e -> ((Events.Mint) e).getSource().equals("fine") ? new EventResult(true) : null);
        ItemStack ducat = new ItemStack(ModRegistry.DUCAT.get());
        assertFalse(MediciEvent.post(new MediciEvent.Mint(level, BlockPos.ZERO, "h", ducat, 100, "fine")));
        assertTrue(MediciEvent.post(new MediciEvent.Mint(level, BlockPos.ZERO, "h", ducat, 100, "mint")));
    }

    @Test
    void aPurseInACurioSlotCountsInTheWallet() {
        ServerPlayer p = join("Lorenzo");
        ItemStack purse = new ItemStack(ModRegistry.LEATHER_PURSE.get());
        var penny = CoinValues.denominations().ordered().getLast();
        PurseItem.setContents(purse, CoinBag.EMPTY.plus(penny.id(), 7));
        // Reading the wallet first makes the check independent of what the player already carries;
        // the belt purse must add exactly 7 coins of that denomination.
        long before = Wallet.value(p);
        CuriosHost.equip(p, "belt", purse);
        assertEquals(before + 7 * penny.value(), Wallet.value(p));
    }

    @Test
    void partyMembersShareAHouseAndThePayRoomIsClaimedForIt() {
        ServerPlayer a = join("Giovanni"), b = join("Piero");
        // Unpartied players are separate houses; once both join, the house id becomes team: plus
        // the party id.
        assertNotEquals(Houses.of(a), Houses.of(b));
        var party = FtbTeamsHost.createParty(a, "Banco");
        FtbTeamsHost.join(b, party);
        assertEquals("team:" + party.getId(), Houses.of(a));
        assertEquals(Houses.of(a), Houses.of(b));
        BlockPos at = new BlockPos(100, 70, 100);
        assertTrue(ShowcaseCommand.place(level, "pay_room", at, b));
        var claimed = FTBChunksAPI.api().getManager().getData(party.getId()).orElseThrow().getClaimedChunks();
        // Block coordinates shift right by 4 into chunk coordinates: 100 >> 4 = 6, so chunk (6, 6)
        // must be claimed for the party even though member b placed the room.
        assertTrue(claimed.stream().anyMatch(c -> c.x() == at.getX() >> 4 && c.z() == at.getZ() >> 4), "claimed: " + claimed);
    }

    @Test
    void computersCallThePeripheralsAndGetTheEvents() {
        ServerPlayer p = join("Francesco");
        BlockPos slot = new BlockPos(0, 64, 6), press = new BlockPos(3, 64, 6);
        CoinSlotBlockEntity c = place(slot, ModRegistry.COIN_SLOT.get(), p);
        c.configure(40, 20, false);
        place(press, ModRegistry.MINT_PRESS.get(), p);
        Computer access = Computer.attach(level, slot, Direction.WEST);
        assertEquals("medici_access", access.peripheral.getType());
        assertEquals(40L, access.call("getPrice"));
        assertEquals("Francesco", access.call("getOwner"));
        Computer mint = Computer.attach(level, press, Direction.UP);
        assertEquals("idle", mint.call("getStatus"));
        // 100 pennies cover the price of 40; one insert must raise exactly one medici_payment
        // event carrying the attached side, the block name, the price and the owner's name.
        money(p, 100);
        c.insert(p);
        assertEquals(1, access.events.size());
        assertEquals("medici_payment", access.events.getFirst().name());
        assertEquals(List.of("west", "coin_slot", 40L, "Francesco"), access.events.getFirst().args());
    }

    @Test
    void theFusionPackIsOffered() {
        // The fusion pack must be offered among the client resource packs under this path.
        assertTrue(OtherMods.PACKS.get(PackType.CLIENT_RESOURCES).stream()
                .anyMatch(f -> f.path().toString().equals("medici:resourcepacks/medici_fusion")));
    }
}
