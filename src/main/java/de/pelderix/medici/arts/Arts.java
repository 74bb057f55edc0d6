/*
 * Registers everything the arts feature needs, from a mod entry point that is given the mod bus
 * and container. It registers the server and client configs, the registry entries, the network
 * registration and the Artist's attributes on the mod bus. On the game bus it registers the
 * server-tick, server-stop, gallery and painting-drop listeners. The Curios integration and the
 * client setup are hooked in only when their checks pass.
 */
package de.pelderix.medici.arts;

import de.pelderix.medici.client.arts.ArtsClient;
import de.pelderix.medici.compat.Compat;
import de.pelderix.medici.compat.curios.CuriosArts;
import de.pelderix.medici.datagen.ArtsDataGen;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Wires the Artist and commissioned art. */
public final class Arts {

    private Arts() {
    }

    public static void init(IEventBus modBus, ModContainer container) {
        // Server and client settings go to separate files, matching the two specs built in
        // ArtsConfig.
        container.registerConfig(ModConfig.Type.SERVER, ArtsConfig.SERVER, "medici-arts-server.toml");
        container.registerConfig(ModConfig.Type.CLIENT, ArtsConfig.CLIENT, "medici-arts-client.toml");

        ArtsRegistry.register(modBus);
        modBus.addListener(ArtsNetwork::register);

        // Attributes of the Artist.
        modBus.addListener((EntityAttributeCreationEvent e) ->
                e.put(ArtsRegistry.ARTIST.get(), ArtistEntity.attributes().build()));

        modBus.addListener(ArtsDataGen::gather);

        NeoForge.EVENT_BUS.addListener(ArtCatalogue::addListeners);

        // Every server tick: studios and colossi advance.
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post e) -> {
            // After each server tick, studios advance before colossi.
            Studios.tick(e.getServer());
            Colossus.tick(e.getServer());
        });
        NeoForge.EVENT_BUS.addListener((ServerStoppingEvent e) -> {
            // Colossus and PaintingDrops state is cleared when the server stops, before any later
            // server starts.
            Colossus.stopping();
            PaintingDrops.clear();
        });

        NeoForge.EVENT_BUS.addListener(Gallery::tick);
        NeoForge.EVENT_BUS.addListener(PaintingDrops::onUse);
        NeoForge.EVENT_BUS.addListener(PaintingDrops::onJoin);

        // The Curios integration is set up only when Compat.curios() reports it.
        if (Compat.curios()) {
            CuriosArts.init(modBus);
        }

        // Client-only setup runs only on a client distribution.
        if (FMLEnvironment.dist.isClient()) {
            ArtsClient.init(modBus);
        }
    }
}
