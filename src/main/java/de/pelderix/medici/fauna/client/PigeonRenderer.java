/*
 * Mob renderer for the pigeon that bakes its model layer, adds the cargo layer, and picks a
 * texture by variant index.
 */
package de.pelderix.medici.fauna.client;

import de.pelderix.medici.Medici;
import de.pelderix.medici.fauna.PigeonEntity;

import java.util.Arrays;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class PigeonRenderer extends MobRenderer<PigeonEntity, PigeonModel> {
    /**
     * Built once per class: one texture per entry of VARIANTS, in the same order, so variant index
     * i maps to TEXTURES[i].
     */
    private static final ResourceLocation[] TEXTURES = Arrays.stream(PigeonEntity.VARIANTS)
            .map(v -> Medici.id("textures/entity/pigeon/" + v + ".png"))
            .toArray(ResourceLocation[]::new);

    public PigeonRenderer(EntityRendererProvider.Context ctx) {
        // The last argument is the shadow radius, 0.2.
        super(ctx, new PigeonModel(ctx.bakeLayer(PigeonModel.LAYER)), 0.2f);
        addLayer(new PigeonCargoLayer(this, ctx.getItemRenderer()));
    }

    @Override
    public ResourceLocation getTextureLocation(PigeonEntity entity) {
        // variant() must lie between 0 and VARIANTS.length - 1; any other value throws an index
        // exception here.
        return TEXTURES[entity.variant()];
    }
}
