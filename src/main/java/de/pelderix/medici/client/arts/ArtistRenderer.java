/*
 * Draws the artist mob with the vanilla villager model baked from its standard layer, a single
 * fixed texture and a shadow radius of 0.5. An added crossed-arms layer shows the item the mob
 * holds in its folded arms.
 */
package de.pelderix.medici.client.arts;

import de.pelderix.medici.Medici;
import de.pelderix.medici.arts.ArtistEntity;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CrossedArmsItemLayer;
import net.minecraft.resources.ResourceLocation;

public class ArtistRenderer extends MobRenderer<ArtistEntity, VillagerModel<ArtistEntity>> {
    static final ResourceLocation TEXTURE = Medici.id("textures/entity/artist.png");

    public ArtistRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new VillagerModel<>(ctx.bakeLayer(ModelLayers.VILLAGER)), 0.5f);
        addLayer(new CrossedArmsItemLayer<>(this, ctx.getItemInHandRenderer()));
    }

    @Override
    public ResourceLocation getTextureLocation(ArtistEntity e) {
        // Every artist gets this one texture whatever its state.
        return TEXTURE;
    }
}
