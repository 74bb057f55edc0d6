/*
 * Draws the picture on an easel's canvas as one flat quad that grows down from the canvas top as
 * the block entity's progress goes from 0 to 1. render reads the preview texture name and the
 * progress from the block entity, turns the pose to the block's FACING and emits four corners
 * through vertex, which adds the fixed overlay, the light and a -z normal. The colour is darker
 * while the work is unfinished and is plain white from progress 0.999 on.
 */
package de.pelderix.medici.client.arts;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import de.pelderix.medici.arts.StudioEaselBlock;
import de.pelderix.medici.arts.StudioEaselBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * In-world preview of the picture on an easel's canvas, revealed from the top
 * down as the block entity's progress grows. No game logic, no interaction.
 */
public class EaselRenderer implements BlockEntityRenderer<StudioEaselBlockEntity> {

    /** The canvas face, in sixteenths of a block. */
    static final float X0 = 2, X1 = 14, Y0 = 5, Y1 = 15, Z = 5.9f;

    public EaselRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void render(StudioEaselBlockEntity be, float partial, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        if (be.preview().isEmpty() || be.getLevel() == null) return;
        ResourceLocation tex = ResourceLocation.tryParse(be.preview());
        if (tex == null) return;
        float p = be.progress(be.getLevel().getGameTime());
        // Progress at or below 0.001 would give a strip of almost no height, so nothing is drawn.
        if (p <= 1e-3f) return;

        pose.pushPose();
        pose.translate(0.5, 0, 0.5);
        // Turns about the block centre by 180 minus the facing's yaw, so the canvas, built at
        // fixed coordinates, turns with the easel.
        pose.mulPose(Axis.YP.rotationDegrees(-be.getBlockState()
                .getValue(StudioEaselBlock.FACING).toYRot() + 180));
        pose.translate(-0.5, 0, -0.5);

        // the picture grows down from the top of the canvas, darker while unfinished
        VertexConsumer c = buffers.getBuffer(RenderType.entityCutout(tex));
        float yTop = Y1 / 16f, yBottom = Y0 / 16f;
        // cut is the strip's bottom edge: at p = 0.5 it is 0.9375 - 0.625 * 0.5 = 0.625, halfway
        // down the canvas.
        float cut = yTop - (yTop - yBottom) * p;
        float v1 = p;
        // Brightness starts at 0.45 and caps at 1 once p reaches 0.6875; at p = 0.5 it is
        // round(0.85 * 255) = 217.
        int tint = Math.round(Math.min(1f, 0.45f + p * 0.8f) * 255);
        int col = 0xff000000 | Math.round(tint * 0.95f) << 16
                | Math.round(tint * 0.85f) << 8 | Math.round(tint * 0.7f);
        if (p >= 0.999f) col = 0xffffffff;

        PoseStack.Pose last = pose.last();
        float z = Z / 16f, x0 = X0 / 16f, x1 = X1 / 16f;
        vertex(last, c, x1, yTop, z, 0, 0, col, light);
        vertex(last, c, x1, cut, z, 0, v1, col, light);
        vertex(last, c, x0, cut, z, 1, v1, col, light);
        vertex(last, c, x0, yTop, z, 1, 0, col, light);
        pose.popPose();
    }

    static void vertex(PoseStack.Pose pose, VertexConsumer c, float x, float y, float z,
                       float u, float v, int colour, int light) {
        c.addVertex(pose, x, y, z).setColor(colour).setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light)
                .setNormal(pose, 0, 0, -1);
    }
}
