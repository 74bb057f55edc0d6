/*
 * Starts one server in a temporary world for the whole class and drives bank actions through the
 * player's gameMode, the way a right click reaches them. It then checks the account balance, the
 * player's inventory and the BankView payloads the server sent. click uses the main-hand item on a
 * block, and views picks out one player's captured BankView payloads. The single test runs its
 * steps in order on one account, so each balance check includes what the earlier steps added.
 */
package de.pelderix.medici.bank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.pelderix.medici.econ.Decree;
import de.pelderix.medici.net.MediciNetwork;
import de.pelderix.medici.registry.ModRegistry;
import java.nio.file.Files;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.loading.ServerRun;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs of the bank area that no game test reaches, as a player's right click reaches them on a
 * server the host started: the bank counter cashing a letter, appraising antiques and opening the bank
 * view, and the ledger's read-only view.
 */
class AccessBankTest {
    static MinecraftServer server;
    static ServerLevel level;

    @BeforeAll
    static void start() throws Exception {
        server = ServerRun.start(Files.createTempDirectory("access").resolve("world"));
        level = server.overworld();
        Decree.restart(server);
    }

    static void click(ServerPlayer p, BlockPos pos) {
        // The hit lands on the block's center on its north face, and useItemOn runs both
        // item-on-block and block-use handling as a real click does.
        p.gameMode.useItemOn(p, level, p.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.NORTH, pos, false));
    }

    static List<MediciNetwork.BankView> views(ServerPlayer p) {
        // Keeps only the captured sends addressed to p that carry a BankView, which leaves the
        // bank views this player was sent.
        return PacketDistributor.drain().stream().filter(s -> s.target() == p)
                .map(s -> s.payload()).filter(MediciNetwork.BankView.class::isInstance)
                .map(MediciNetwork.BankView.class::cast).toList();
    }

    @Test
    void theCounterCashesLettersAppraisesAntiquesAndOpensTheBank() {
        ServerPlayer p = ServerRun.join(server, "Tommaso");
        BlockPos counter = new BlockPos(0, 64, 0);
        level.setBlockAndUpdate(counter, ModRegistry.BANK_COUNTER.get().defaultBlockState());
        String acc = Bank.accountId(p, false);
        var accounts = Accounts.get(server);

        ItemStack letter = new ItemStack(ModRegistry.LETTER_OF_EXCHANGE.get());
        // The letter carries 120, which cashing it at the counter adds to the account; the test
        // then expects a cancelled letter back in the inventory.
        letter.set(ModRegistry.LETTER.get(), new LetterData(120, "Someone", "", "", false));
        p.setItemInHand(InteractionHand.MAIN_HAND, letter);
        click(p, counter);
        assertEquals(120, accounts.account(acc).balance());
        assertTrue(p.getInventory().items.stream().anyMatch(s -> s.has(ModRegistry.LETTER.get())
                && s.get(ModRegistry.LETTER.get()).cancelled()), "a cancelled keepsake");

        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.WORN_GROAT.get(), 3));
        click(p, counter);
        assertTrue(p.getMainHandItem().isEmpty(), "the worn groats were taken");
        // Three worn groats raise the balance by 15, so each is appraised at 5 here.
        assertEquals(120 + 15, accounts.account(acc).balance());

        // Emptying the captured sends first leaves only the view from the next click, so exactly
        // one view is expected.
        PacketDistributor.drain();
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        click(p, counter);
        var view = views(p);
        assertEquals(1, view.size());
        assertEquals(counter, view.getFirst().pos().orElseThrow());
        // 120 from the letter plus 15 from the groats gives 135.
        assertEquals(135, view.getFirst().balance());

        // The ledger shows the same account, with no counter to act at.
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModRegistry.LEDGER.get()));
        // useItem rather than useItemOn: the ledger is used in the air, with no block involved.
        p.gameMode.useItem(p, level, p.getMainHandItem(), InteractionHand.MAIN_HAND);
        view = views(p);
        assertEquals(1, view.size());
        assertTrue(view.getFirst().pos().isEmpty(), "read-only away from a counter");
        assertEquals(135, view.getFirst().balance());
    }
}
