/*
 * Draws the Merchant with the vanilla villager model, a single fixed texture and the crossed-arms
 * layer for its held item.
 */
package de.pelderix.medici.client;

import de.pelderix.medici.Medici;
import de.pelderix.medici.townsfolk.MerchantEntity;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.CrossedArmsItemLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders the Merchant with the villager model, its own texture and the
 * crossed-arms held item layer.
 */
public class MerchantRenderer extends MobRenderer<MerchantEntity, VillagerModel<MerchantEntity>> {

	/**
	 * Returned for every merchant, because getTextureLocation ignores the entity.
	 */
	static final ResourceLocation TEXTURE = Medici.id("textures/entity/merchant.png");

	public MerchantRenderer(EntityRendererProvider.Context ctx) {
		// 0.5f is the shadow radius.
		super(ctx, new VillagerModel<>(ctx.bakeLayer(ModelLayers.VILLAGER)), 0.5f);
		addLayer(new CrossedArmsItemLayer<>(this, ctx.getItemInHandRenderer()));
	}

	@Override
	public ResourceLocation getTextureLocation(MerchantEntity entity) {
		return TEXTURE;
	}
}
