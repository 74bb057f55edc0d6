/*
 * Draws each fresco face as a 0.8-block square just under the tile's ceiling plaster, facing down.
 * render places every face from its right and forward offsets relative to the tile's facing, and
 * skips faces that have no cloud texture. Nothing is pushed on the pose stack, since no transform
 * is applied.
 */
package de.pelderix.medici.client.arts;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import de.pelderix.medici.arts.FrescoTileBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;

/**
 * A ceiling fresco shows its subjects' cloud faces as flat, downward-facing
 * decals just under the plaster tiles. No game logic, no interaction.
 */
public class FrescoFaceRenderer implements BlockEntityRenderer<FrescoTileBlockEntity> {

    public FrescoFaceRenderer(BlockEntityRendererProvider.Context ctx) {}

    static final float SIZE = 0.8f, Y = 0.873f;

    @Override
    public void render(FrescoTileBlockEntity be, float partial, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        if (be.faces().isEmpty()) return;
        Direction f = be.facing(), r = f.getClockWise();
        Matrix4f m = pose.last().pose();
        for (FrescoTileBlockEntity.Face face : be.faces()) {
            ResourceLocation tex = ArtTextures.cloudFace(face.profile());
            if (tex == null) continue;
            VertexConsumer vc = buffers.getBuffer(RenderType.entityCutoutNoCull(tex));
            // The face centre in block coordinates: right() moves along the clockwise side of the
            // facing, forward() along the facing. Facing north, right 0.75 and forward 0.5 give cx
            // 0.75 and cz 0.5.
            float cx = 0.5f + r.getStepX() * (face.right() - 0.5f) + f.getStepX() * (face.forward() - 0.5f);
            float cz = 0.5f + r.getStepZ() * (face.right() - 0.5f) + f.getStepZ() * (face.forward() - 0.5f);
            float h = SIZE / 2;
            // flat quad under the tiles: {right offset, forward offset, u, v}
            float[][] corners = { {-1, -1, 0, 1}, {1, -1, 1, 1}, {1, 1, 1, 0}, {-1, 1, 0, 0} };
            for (float[] c : corners) {
                float x = cx + r.getStepX() * c[0] * h + f.getStepX() * c[1] * h;
                float z = cz + r.getStepZ() * c[0] * h + f.getStepZ() * c[1] * h;
                // Y sits 0.002 below the 0.875 height where FrescoModel bakes the tile underside,
                // so the face is drawn in front of the plaster when seen from below.
                vc.addVertex(m, x, Y, z).setColor(255, 255, 255, 255).setUv(c[2], c[3])
                        .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light)
                        .setNormal(pose.last(), 0, -1, 0);
            }
        }
    }

    @Override
    public AABB getRenderBoundingBox(FrescoTileBlockEntity be) {
        // Half a block of slack on each side keeps faces whose quad reaches past the tile from
        // being culled.
        return new AABB(be.getBlockPos()).inflate(0.5);
    }
}
