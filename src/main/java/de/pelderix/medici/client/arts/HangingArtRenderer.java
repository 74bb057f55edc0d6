/*
 * Draws a hanging artwork entity as a slab one sixteenth of a block thick, centred on the entity
 * and split into one cell per block, so each cell gets the light of its own block. front picks the
 * art texture. render builds the front, then the back and edges, then an optional glint, each in
 * its own buffer. lightAt turns a cell's offset along the canvas into a world block. Without art,
 * the front shows the canvas back texture.
 */
package de.pelderix.medici.client.arts;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import de.pelderix.medici.Medici;
import de.pelderix.medici.arts.ArtHangingEntity;
import de.pelderix.medici.arts.ArtsRegistry;
import de.pelderix.medici.arts.Artwork;
import de.pelderix.medici.arts.IlluminatedMapEntity;
import de.pelderix.medici.arts.MapSnapshot;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.component.CustomData;

import org.jetbrains.annotations.Nullable;

/**
 * Renders {@link ArtHangingEntity}: a canvas a sixteenth of a block thick,
 * its back and edges in the plain canvas texture, and on the front face the
 * artwork's own art (item-resident maps included). Masterworks get an
 * animated shimmer over the front. No game logic, no interaction.
 */
public class HangingArtRenderer<T extends ArtHangingEntity> extends EntityRenderer<T> {

    static final ResourceLocation BACK = Medici.id("textures/art/canvas_back.png");
    // two-frame glint laid over masterwork fronts
    static final ResourceLocation SHIMMER = Medici.id("textures/art/shimmer.png");

    public HangingArtRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    /** The art on the facing side, null while there is no artwork or the
     *  map snapshot is missing. */
    @Nullable
    ResourceLocation front(T e) {
        Artwork a = e.artwork();
        if (a == null) return null;
        // Map entities take their picture from the item's map snapshot plus an optional crest
        // charge name. A missing snapshot leaves the front blank.
        if (e instanceof IlluminatedMapEntity) {
            MapSnapshot snap = e.item().get(ArtsRegistry.MAP_SNAPSHOT.get());
            if (snap == null) return null;
            CustomData custom = e.item().get(DataComponents.CUSTOM_DATA);
            // Without custom data or without that key, the crest is the empty string.
            String crest = custom == null ? "" : custom.copyTag().getString("crest_charge");
            return ArtTextures.map(snap, crest);
        }
        return ArtTextures.portrait(a);
    }

    @Override
    public ResourceLocation getTextureLocation(T e) {
        ResourceLocation f = front(e);
        // Falls back to the canvas texture, so a texture is always reported.
        return f == null ? BACK : f;
    }

    @Override
    public void render(T e, float yaw, float partial, PoseStack pose,
                       MultiBufferSource buffers, int light) {
        pose.pushPose();
        pose.mulPose(Axis.YP.rotationDegrees(180 - yaw));
        int w = e.widthBlocks(), h = e.heightBlocks();
        ResourceLocation front = front(e);
        Artwork a = e.artwork();
        // The glint needs a masterwork that has a drawable front. A masterwork without a front
        // texture gets none.
        boolean shimmer = a != null && a.masterwork() && front != null;

        PoseStack.Pose last = pose.last();
        // The canvas is centred on the entity: a 3-by-2 canvas spans x -1.5 to 1.5 and y -1 to 1.
        float x0 = -w / 2f, y0 = -h / 2f;
        // half the canvas thickness
        float d = 1 / 32f;
        // shimmer frame, switching every ten ticks
        int frame = (int) (e.level().getGameTime() / 10L % 2L);

        // the front face wears the art where it has it, the canvas back otherwise
        VertexConsumer face = buffers.getBuffer(
                RenderType.entitySolid(front != null ? front : BACK));
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                float xa = x0 + i + 1, xb = x0 + i;
                float ya = y0 + j + 1, yb = y0 + j;
                int l = lightAt(e, (xa + xb) / 2, (ya + yb) / 2);
                // each block cell takes its share of the whole texture
                float u0 = (float) (w - i) / w, u1 = (float) (w - i - 1) / w;
                // v counts from the top of the texture, so row j = 0 of a 2-high canvas takes v 1
                // to 0.5, the lower half.
                float v0 = (float) (h - j) / h, v1 = (float) (h - j - 1) / h;
                vertex(last, face, xa, yb, u1, v0, -d, 0, 0, -1, l);
                vertex(last, face, xb, yb, u0, v0, -d, 0, 0, -1, l);
                vertex(last, face, xb, ya, u0, v1, -d, 0, 0, -1, l);
                vertex(last, face, xa, ya, u1, v1, -d, 0, 0, -1, l);
            }
        }

        // The back and edges repeat the whole canvas texture in every cell rather than sharing it
        // out.
        VertexConsumer back = buffers.getBuffer(RenderType.entitySolid(BACK));
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                float xa = x0 + i + 1, xb = x0 + i;
                float ya = y0 + j + 1, yb = y0 + j;
                int l = lightAt(e, (xa + xb) / 2, (ya + yb) / 2);
                // back face
                vertex(last, back, xa, ya, 1, 0, d, 0, 0, 1, l);
                vertex(last, back, xb, ya, 0, 0, d, 0, 0, 1, l);
                vertex(last, back, xb, yb, 0, 1, d, 0, 0, 1, l);
                vertex(last, back, xa, yb, 1, 1, d, 0, 0, 1, l);
                // top edge
                vertex(last, back, xa, ya, 0, 0, -d, 0, 1, 0, l);
                vertex(last, back, xb, ya, 1, 0, -d, 0, 1, 0, l);
                vertex(last, back, xb, ya, 1, 0.0625f, d, 0, 1, 0, l);
                vertex(last, back, xa, ya, 0, 0.0625f, d, 0, 1, 0, l);
                // bottom edge
                vertex(last, back, xa, yb, 0, 0, d, 0, -1, 0, l);
                vertex(last, back, xb, yb, 1, 0, d, 0, -1, 0, l);
                vertex(last, back, xb, yb, 1, 0.0625f, -d, 0, -1, 0, l);
                vertex(last, back, xa, yb, 0, 0.0625f, -d, 0, -1, 0, l);
                // side edges
                vertex(last, back, xa, ya, 0.0625f, 0, d, -1, 0, 0, l);
                vertex(last, back, xa, yb, 0.0625f, 1, d, -1, 0, 0, l);
                vertex(last, back, xa, yb, 0, 1, -d, -1, 0, 0, l);
                vertex(last, back, xa, ya, 0, 0, -d, -1, 0, 0, l);
                vertex(last, back, xb, ya, 0.0625f, 0, -d, 1, 0, 0, l);
                vertex(last, back, xb, yb, 0.0625f, 1, -d, 1, 0, 0, l);
                vertex(last, back, xb, yb, 0, 1, d, 1, 0, 0, l);
                vertex(last, back, xb, ya, 0, 0, d, 1, 0, 0, l);
            }
        }

        if (shimmer) {
            // full-bright glint just in front of the art
            VertexConsumer glint = buffers.getBuffer(RenderType.entityTranslucent(SHIMMER));
            // Each cell shows a whole shimmer frame, not a share of one.
            for (int i = 0; i < w; i++) {
                for (int j = 0; j < h; j++) {
                    float xa = x0 + i + 1, xb = x0 + i;
                    float ya = y0 + j + 1, yb = y0 + j;
                    // The shimmer texture holds two frames stacked vertically: frame 0 uses v 0 to
                    // 0.5 and frame 1 uses v 0.5 to 1.
                    float vt = frame * 0.5f;
                    // Packed maximum block and sky light, so the glint does not darken with its
                    // surroundings.
                    int l = 15728880;
                    // Sitting 0.002 further along -z than the front keeps the glint off the art
                    // surface.
                    vertex(last, glint, xa, yb, 0, vt + 0.5f, -d - 0.002f, 0, 0, -1, l);
                    vertex(last, glint, xb, yb, 1, vt + 0.5f, -d - 0.002f, 0, 0, -1, l);
                    vertex(last, glint, xb, ya, 1, vt, -d - 0.002f, 0, 0, -1, l);
                    vertex(last, glint, xa, ya, 0, vt, -d - 0.002f, 0, 0, -1, l);
                }
            }
        }

        pose.popPose();
        // This call comes after popPose, so the base renderer's own drawing, such as a name tag,
        // is not turned with the canvas.
        super.render(e, yaw, partial, pose, buffers, light);
    }

    /** Light at the block holding the given offset from the entity's centre,
     *  measured along the canvas. */
    int lightAt(T e, float cx, float cy) {
        int x = e.getBlockX(), y = Mth.floor(e.getY() + cy), z = e.getBlockZ();
        Direction d = e.getDirection();
        // Maps the offset along the canvas to a world axis by facing. Facing north at x 10.5 with
        // w = 2, the cell centres -0.5 and 0.5 give blocks x 10 and 11. Other facings keep the
        // entity's own column.
        if (d == Direction.NORTH) x = Mth.floor(e.getX() + cx);
        if (d == Direction.WEST) z = Mth.floor(e.getZ() - cx);
        if (d == Direction.SOUTH) x = Mth.floor(e.getX() - cx);
        if (d == Direction.EAST) z = Mth.floor(e.getZ() + cx);
        return LevelRenderer.getLightColor(e.level(), new BlockPos(x, y, z));
    }

    /**
     * The argument order is x, y, u, v, then z, with the normal given as whole-number axis steps.
     */
    static void vertex(PoseStack.Pose pose, VertexConsumer c, float x, float y,
                       float u, float v, float z, int nx, int ny, int nz, int light) {
        c.addVertex(pose, x, y, z).setColor(-1).setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light)
                .setNormal(pose, nx, ny, nz);
    }
}
