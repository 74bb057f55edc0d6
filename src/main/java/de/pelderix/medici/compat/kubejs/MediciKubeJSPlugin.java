/*
 * Connects Medici's NeoForge events to KubeJS scripts. Handlers are static fields built at class
 * load, so they exist before init registers one bus listener per event type; each listener wraps
 * the event in its Events record, posts it to server scripts and, for cancellable events, applies
 * the script's result. The MediciEvents group and the MediciDecree binding are registered
 * separately.
 */
package de.pelderix.medici.compat.kubejs;

import de.pelderix.medici.api.MediciEvent;
import de.pelderix.medici.arts.CommissionEvent;

import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventGroupRegistry;
import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.event.EventResult;
import dev.latvian.mods.kubejs.event.KubeEvent;
import dev.latvian.mods.kubejs.plugin.KubeJSPlugin;
import dev.latvian.mods.kubejs.script.BindingRegistry;
import dev.latvian.mods.kubejs.script.ScriptType;

import java.util.function.Function;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Medici's KubeJS surface: the {@code MediciEvents} group, bridged from the
 * NeoForge bus, and the {@code MediciDecree} binding for server scripts.
 */
public final class MediciKubeJSPlugin implements KubeJSPlugin {
    static final EventGroup GROUP = EventGroup.of("MediciEvents");

    /**
     * hasResult lets scripts return a result from these five events; the bridge applies it only
     * where the bus event is cancellable.
     */
    static final EventHandler PURCHASE = GROUP.server("purchase", () -> Events.Purchase.class).hasResult();
    static final EventHandler MINT = GROUP.server("mint", () -> Events.Mint.class).hasResult();
    static final EventHandler TRANSFER = GROUP.server("transfer", () -> Events.Transfer.class).hasResult();
    static final EventHandler TICKET = GROUP.server("ticket", () -> Events.Ticket.class).hasResult();
    static final EventHandler COMMISSION =
            GROUP.server("commission", () -> Events.Commission.class).hasResult();
    // No result: scripts only edit the wish list.
    static final EventHandler MERCHANT_WISHES =
            GROUP.server("merchantWishes", () -> Events.MerchantWishes.class);

    @Override
    public void init() {
        // Each call adds an independent listener, so running init a second time would post every
        // event to scripts twice.
        bridge(MediciEvent.Purchase.class, PURCHASE, Events.Purchase::new);
        bridge(MediciEvent.Mint.class, MINT, Events.Mint::new);
        bridge(MediciEvent.Transfer.class, TRANSFER, Events.Transfer::new);
        bridge(MediciEvent.Ticket.class, TICKET, Events.Ticket::new);
        bridge(MediciEvent.MerchantWishes.class, MERCHANT_WISHES, Events.MerchantWishes::new);
        bridge(CommissionEvent.class, COMMISSION, Events.Commission::new);
    }

    private static <E extends Event> void bridge(
            Class<E> type, EventHandler handler, Function<E, KubeEvent> wrap) {
        NeoForge.EVENT_BUS.addListener(type, e -> {
            if (!handler.hasListeners()) return;  // ← zero cost without scripts
            // Posted only as a server script event, so client and startup scripts never receive
            // these.
            EventResult result = handler.post(ScriptType.SERVER, wrap.apply(e));
            // Cancellable bus events take the script's result.
            if (e instanceof ICancellableEvent c) {
                // A result on a non-cancellable event is simply dropped.
                result.applyCancel(c);
            }
        });
    }

    @Override
    public void registerEvents(EventGroupRegistry registry) {
        registry.register(GROUP);
    }

    @Override
    public void registerBindings(BindingRegistry bindings) {
        // Other script types get no MediciDecree binding.
        if (bindings.type() == ScriptType.SERVER) {
            bindings.add("MediciDecree", MediciDecreeJS.class);
        }
    }
}
