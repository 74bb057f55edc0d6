package de.pelderix.medici.compat.curios;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLEnvironment;

/** Curios bridge for the masks: a mask worn in a Curios slot is rendered on the wearer's head.
 *  Client-only listeners are split out so the renderer classes are only touched on the client. */
public final class CuriosArts {
    private CuriosArts() {}

    /**
     * Registers the mask renderer setup only on the client; a dedicated server registers nothing
     * here.
     */
    public static void init(IEventBus modBus) {
        if (FMLEnvironment.dist.isClient()) {
            // keep classes referencing the Curios renderer API off the server
            modBus.addListener(CuriosArtsClient::setup);
        }
    }
}
