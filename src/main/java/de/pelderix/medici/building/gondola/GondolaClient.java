/*
 * Hooks the gondola into client rendering by registering its renderer and model layer. It also
 * keeps GondolaEntity.rendering pointing at the living entity being drawn, so shouldRiderSit can
 * tell when that entity is the first passenger.
 */
package de.pelderix.medici.building.gondola;

import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.common.NeoForge;

/** Client-only wiring. */
public final class GondolaClient {
    private GondolaClient() {
    }

    public static void renderers(EntityRenderersEvent.RegisterRenderers e) {
        e.registerEntityRenderer(Gondolas.GONDOLA.get(), GondolaRenderer::new);

        // track the living entity currently being drawn, for GondolaEntity.shouldRiderSit
        NeoForge.EVENT_BUS.addListener((RenderLivingEvent.Pre<?, ?> pre) -> GondolaEntity.rendering = pre.getEntity());
        // Clearing the field after each draw leaves it null between entity draws, and
        // shouldRiderSit returns true whenever it is null.
        NeoForge.EVENT_BUS.addListener((RenderLivingEvent.Post<?, ?> post) -> GondolaEntity.rendering = null);
    }

    public static void layers(EntityRenderersEvent.RegisterLayerDefinitions e) {
        e.registerLayerDefinition(GondolaModel.LAYER, GondolaModel::createBodyLayer);
    }
}
