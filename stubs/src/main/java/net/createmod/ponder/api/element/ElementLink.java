// Stand-in for the Ponder library: net.createmod.ponder.api.element.ElementLink, with only what the mod calls.
package net.createmod.ponder.api.element;

import java.util.UUID;

/** A handle on an element of a scene, for later steps to refer to. */
public record ElementLink<T>(Class<T> type, UUID id) {
    public ElementLink(Class<T> type) {
        this(type, UUID.randomUUID());
    }
}
