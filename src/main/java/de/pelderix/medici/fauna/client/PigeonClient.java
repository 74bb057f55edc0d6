/*
 * Client-side hooks that register the pigeon renderer and its model layer definition with the
 * renderer events.
 */
package de.pelderix.medici.fauna.client;

import de.pelderix.medici.fauna.Pigeons;

import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public final class PigeonClient {
    private PigeonClient() {}

    public static void renderers(EntityRenderersEvent.RegisterRenderers e) {
        // The raw EntityType cast lets the wildcard-typed holder value take PigeonRenderer::new as
        // its provider.
        e.registerEntityRenderer((EntityType) Pigeons.PIGEON.get(), PigeonRenderer::new);
    }

    public static void layers(EntityRenderersEvent.RegisterLayerDefinitions e) {
        e.registerLayerDefinition(PigeonModel.LAYER, PigeonModel::createBodyLayer);
    }
}
