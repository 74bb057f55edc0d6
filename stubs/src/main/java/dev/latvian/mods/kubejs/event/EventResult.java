// Stand-in for the KubeJS mod API: dev.latvian.mods.kubejs.event.EventResult, with only what the mod calls.
package dev.latvian.mods.kubejs.event;

import net.neoforged.bus.api.ICancellableEvent;

/** What the scripts answered to an event: whether it is to be cancelled. */
public record EventResult(boolean cancel) {
    public static final EventResult PASS = new EventResult(false);

    public void applyCancel(ICancellableEvent event) {
        if (cancel) event.setCanceled(true);
    }
}
