// Stand-in for NeoForge: net.neoforged.neoforge.common.NeoForge, with only what the mod calls.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    /** The game bus: server, level, entity and player events. */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
