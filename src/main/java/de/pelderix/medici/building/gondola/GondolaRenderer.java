/*
 * Renders a gondola by posing a baked GondolaModel and drawing it with a texture picked from the
 * entity's kind. Unless the gondola is under water, it also draws the model's water patch into the
 * water-mask render type. All drawing happens inside one pushed pose, which is popped before the
 * base renderer runs.
 */
package de.pelderix.medici.building.gondola;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import de.pelderix.medici.Medici;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/** Draws the gondola's hull in its kind's texture, and the water mask that keeps water out of it. */
public class GondolaRenderer extends EntityRenderer<GondolaEntity> {

    private final GondolaModel model;

    public GondolaRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new GondolaModel(ctx.bakeLayer(GondolaModel.LAYER));
        this.shadowRadius = 0.8f;
    }

    @Override
    public void render(GondolaEntity entity, float yaw, float partialTick, PoseStack pose,
            MultiBufferSource buffers, int light) {
        pose.pushPose();
        // Lifts the hull 0.375 blocks above the entity's position.
        pose.translate(0.0, 0.375, 0.0);
        // The model's prow points to -z; it is turned to the entity's heading and flipped upright.
        pose.mulPose(Axis.YP.rotationDegrees(180f - yaw));
        // Negating x together with y keeps the model's left and right sides where they were after
        // the vertical flip.
        pose.scale(-1f, -1f, 1f);
        model.setupAnim(entity, partialTick, 0f, -0.1f, 0f, 0f);
        model.renderToBuffer(pose, buffers.getBuffer(RenderType.entityCutoutNoCull(getTextureLocation(entity))),
                light, OverlayTexture.NO_OVERLAY, -1);
        if (!entity.isUnderWater())
            model.waterPatch().render(pose, buffers.getBuffer(RenderType.waterMask()), light, OverlayTexture.NO_OVERLAY);
        // Popped before super.render, so the base renderer, such as the name tag, works in the
        // unscaled and unrotated frame.
        pose.popPose();
        super.render(entity, yaw, partialTick, pose, buffers, light);
    }

    @Override
    public ResourceLocation getTextureLocation(GondolaEntity entity) {
        // One texture file per kind, named by its id: a kind with id "oak" reads
        // textures/entity/gondola/oak.png.
        return Medici.id("textures/entity/gondola/" + entity.kind().id + ".png");
    }
}
