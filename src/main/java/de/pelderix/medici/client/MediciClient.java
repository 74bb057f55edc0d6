/*
 * Client-only hooks: setup wires item model properties, and screens binds menu types to their
 * screens. The Ponder registration runs only when Compat.create() reports true. Both properties
 * are registered through enqueueWork, so they run on the main thread after parallel setup, and
 * each returns 1 or 0 so that model overrides keyed by the property id can swap the model.
 */
package de.pelderix.medici.client;

import de.pelderix.medici.Medici;
import de.pelderix.medici.compat.Compat;
import de.pelderix.medici.compat.create.MediciPonder;
import de.pelderix.medici.fauna.post.Dovecotes;
import de.pelderix.medici.registry.ModRegistry;

import net.minecraft.client.renderer.item.ItemProperties;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Client-only setup: the item property predicates for cancelled letters and
 * punched tickets, and the menu screen bindings.
 */
public final class MediciClient {
    /**
     * Holds only static hooks, so it cannot be instantiated.
     */
    private MediciClient() {}

    public static void setup(FMLClientSetupEvent e) {
        if (Compat.create())
            MediciPonder.register();
        // A cancelled letter switches to its cancelled model.
        e.enqueueWork(() -> ItemProperties.register(ModRegistry.LETTER_OF_EXCHANGE.get(),
                Medici.id("cancelled"),
                (stack, level, entity, seed) -> {
                    // A stack without letter data reads 0 and keeps its normal model.
                    var d = stack.get(ModRegistry.LETTER.get());
                    return d != null && d.cancelled() ? 1F : 0F;
                }));
        // A punched ticket switches to its punched model.
        e.enqueueWork(() -> ItemProperties.register(ModRegistry.TICKET_ITEM.get(),
                Medici.id("punched"),
                (stack, level, entity, seed) -> {
                    // Same rule as above: no ticket data means 0.
                    var t = stack.get(ModRegistry.TICKET.get());
                    return t != null && t.punched() ? 1F : 0F;
                }));
    }

    /**
     * Each menu type is paired with a screen constructor that takes the menu, the player inventory
     * and the title.
     */
    public static void screens(RegisterMenuScreensEvent e) {
        e.register(ModRegistry.MINT_PRESS_MENU.get(), MintPressScreen::new);
        e.register(ModRegistry.VENDING_MENU.get(), VendingOwnerScreen::new);
        e.register(Dovecotes.DOVECOTE_MENU.get(),
                DovecoteScreen::new);
    }
}
