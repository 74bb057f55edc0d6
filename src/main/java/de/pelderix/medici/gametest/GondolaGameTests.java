/*
 * GameTests for the gondola entity. The first fills a water basin, spawns a gondola and checks its
 * default kind, the drop item for each kind, its passenger limit, and that the kind survives a
 * save into a fresh entity. The second has an owner gild the prow and link a venue through
 * interact, then calls admit for a rider with no ticket, with a single ticket, and again once that
 * ticket is punched. As the assertions use it, admit returns null when the rider is let in and a
 * non-null value when refused.
 */
package de.pelderix.medici.gametest;

import de.pelderix.medici.access.TicketData;
import de.pelderix.medici.arts.ArtsRegistry;
import de.pelderix.medici.building.gondola.GondolaEntity;
import de.pelderix.medici.building.gondola.Gondolas;
import de.pelderix.medici.registry.ModRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;

@GameTestHolder("medici")
@PrefixGameTestTemplate(false)
public final class GondolaGameTests {

    /** The gondola floats on water: a 5×5 basin under a spawned boat. */
    @GameTest(template = "empty_5x4x5")
    public static void gondolaFloats(GameTestHelper h) {
        // Water fills the whole 5×5 floor at height 1, so the gondola spawned at height 2 in the
        // centre has water beneath it.
        for (int x = 0; x < 5; x++)
            for (int z = 0; z < 5; z++)
                h.setBlock(new BlockPos(x, 1, z), Blocks.WATER);
        var g = h.spawn(Gondolas.GONDOLA.get(), 2.5F, 2.0F, 2.5F);
        h.assertTrue(g.isAlive(), "the gondola spawned");
        h.assertTrue(g.kind() == GondolaEntity.Kind.LARCH, "larch by default");
        h.assertTrue(g.getDropItem() == Gondolas.LARCH_GONDOLA.get(), "a larch gondola drops its item");
        // The kind is switched away from the default before saving, so the round trip proves the
        // saved value rather than a fresh default.
        g.setKind(GondolaEntity.Kind.LACQUERED);
        h.assertTrue(g.getDropItem() == Gondolas.LACQUERED_GONDOLA.get(),
                "a lacquered gondola drops its item");
        h.assertTrue(g.maxPassengers() == 3, "gondolier + two passengers");
        // Data round trips.
        var tag = new net.minecraft.nbt.CompoundTag();
        g.saveWithoutId(tag);
        // create can return null, hence the assertion before load.
        var copy = Gondolas.GONDOLA.get().create(h.getLevel());
        h.assertTrue(copy != null, "entity type creates gondolas");
        copy.load(tag);
        h.assertTrue(copy.kind() == GondolaEntity.Kind.LACQUERED, "the kind is saved");
        // succeedWhen keeps re-checking each tick until a gondola entity is present, then ends the
        // test.
        h.succeedWhen(() -> h.assertEntityPresent(Gondolas.GONDOLA.get()));
    }

    /** A gilded gondola takes tickets. */
    @GameTest(template = "empty_5x4x5")
    public static void gildedRideTakesTickets(GameTestHelper h) {
        var g = h.spawn(Gondolas.GONDOLA.get(), 2.5F, 2.0F, 2.5F);
        var owner = h.makeMockServerPlayerInLevel();
        var rider = h.makeMockServerPlayerInLevel();
        g.setOwner(owner.getUUID());
        // The owner gilds the prow with gold leaf.
        owner.setShiftKeyDown(true);
        owner.setItemInHand(InteractionHand.MAIN_HAND,
                new ItemStack(ArtsRegistry.GOLD_LEAF.get(), 4));
        g.interact(owner, InteractionHand.MAIN_HAND);
        h.assertTrue(g.gilt(), "four gold leaf gild the prow");
        // Link the venue with the owner's own ticket, then admit a ride.
        java.util.UUID venue = java.util.UUID.randomUUID();
        ItemStack ticket = new ItemStack(ModRegistry.TICKET_ITEM.get());
        // The ticket names the random venue id and is of the single kind, which is what lets a
        // later admit punch it.
        ticket.set(ModRegistry.TICKET.get(), new TicketData(venue,
                "Grand Canal Tour", TicketData.Kind.SINGLE, 0L, false));
        // The owner gets a copy so the original ticket stays untouched for the rider.
        owner.setItemInHand(InteractionHand.MAIN_HAND, ticket.copy());
        g.interact(owner, InteractionHand.MAIN_HAND);
        h.assertTrue(venue.equals(g.venue()), "the owner links the venue");
        // The rider climbs in: first without a ticket, then with one.
        h.assertTrue(g.admit(rider) != null, "no ticket, no ride");
        rider.getInventory().add(ticket.copy());
        h.assertTrue(g.admit(rider) == null, "a valid ticket admits");
        // The ticket is punched; a punched one doesn't admit twice.
        boolean punched = false;
        // Scans the rider's main inventory for any ticket marked as punched by the admit call.
        for (ItemStack s : rider.getInventory().items) {
            TicketData t = s.get(ModRegistry.TICKET.get());
            if (t != null && t.punched()) punched = true;
        }
        h.assertTrue(punched, "the single ticket is punched");
        h.assertTrue(g.admit(rider) != null, "a punched ticket doesn't admit twice");
        // The gondola is removed before succeeding so it does not outlive the test.
        g.discard();
        h.succeed();
    }
}
