/*
 * Render layer drawn after the pigeon model that shows the stack from pigeon.cargo() as a small
 * ground-style item at the beak, using the item renderer handed over by the pigeon renderer; an
 * empty stack draws nothing.
 */
package de.pelderix.medici.fauna.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import de.pelderix.medici.fauna.PigeonEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Renders the pigeon's carried item as a small item at its beak. */
public class PigeonCargoLayer extends RenderLayer<PigeonEntity, PigeonModel> {
    private final ItemRenderer items;

    public PigeonCargoLayer(RenderLayerParent<PigeonEntity, PigeonModel> parent, ItemRenderer items) {
        super(parent);
        this.items = items;
    }

    @Override
    public void render(PoseStack pose, MultiBufferSource buffers, int light,
                       PigeonEntity pigeon, float limbSwing, float limbSwingAmount,
                       float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        ItemStack cargo = pigeon.cargo();
        if (cargo.isEmpty()) return;
        // The push here and the pop at the end keep these transforms local, so later layers and
        // the body itself are not shifted.
        pose.pushPose();
        pose.translate(0.0, 1.46875, 0.05);  // beak height
        pose.mulPose(Axis.XP.rotationDegrees(180f));         // flip the sprite right-side up
        // Turns the item a quarter turn about the vertical axis so it lies crosswise in the beak.
        pose.mulPose(Axis.YP.rotationDegrees(90f));
        // Shrinks the item to 0.55 of its ground size.
        pose.scale(0.55f, 0.55f, 0.55f);
        // The entity id is passed as the seed, so any random model choice stays stable for the
        // same pigeon.
        items.renderStatic(pigeon, cargo, ItemDisplayContext.GROUND, false, pose, buffers,
                pigeon.level(), light, OverlayTexture.NO_OVERLAY, pigeon.getId());
        pose.popPose();
    }
}
