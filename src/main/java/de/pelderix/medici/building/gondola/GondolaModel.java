/*
 * Builds the gondola's mesh as two separate parts, a hull and a flat water plane, on one 128 by
 * 128 texture. The constructor looks both parts up by name in the baked root. renderToBuffer draws
 * only the hull, and waterPatch hands the plane out to be drawn by other code. The model has no
 * animation.
 */
package de.pelderix.medici.building.gondola;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import de.pelderix.medici.Medici;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/**
 * The gondola's hull, plus a flat water patch inside it that the renderer draws separately.
 */
public class GondolaModel extends EntityModel<GondolaEntity> {

    /**
     * The layer key that createBodyLayer is registered under in GondolaClient, and that the baked
     * ModelPart passed to the constructor comes from.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Medici.id("gondola"), "main");

    private final ModelPart hull;
    private final ModelPart waterPatch;

    public GondolaModel(ModelPart root) {
        // These child names must match the names given in createBodyLayer exactly, or getChild
        // finds no part.
        hull = root.getChild("hull");
        waterPatch = root.getChild("water_patch");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        CubeDeformation none = CubeDeformation.NONE;

        // All hull boxes sit in one part with PartPose.ZERO, so they move together. The bottom
        // spans x -8 to 8 and z -20 to 20, and the prow rises to y -18 at z -34.
        root.addOrReplaceChild("hull", CubeListBuilder.create()
                // bottom
                .texOffs(0, 0).addBox(-8, 4, -20, 16, 2, 40, none)
                // sides
                .texOffs(0, 42).addBox(7, -3, -20, 2, 8, 40, none)
                .texOffs(0, 42).mirror().addBox(-9, -3, -20, 2, 8, 40, none).mirror(false)
                // bow, narrowing upwards into a tall prow
                .texOffs(84, 42).addBox(-6, -4, -26, 12, 8, 6, none)
                .texOffs(84, 56).addBox(-3, -8, -30, 6, 10, 4, none)
                .texOffs(104, 56).addBox(-1, -18, -34, 2, 14, 6, none)
                // stern
                .texOffs(84, 42).addBox(-6, -4, 20, 12, 8, 6, none)
                .texOffs(84, 56).addBox(-3, -9, 26, 6, 10, 4, none)
                // seats
                .texOffs(0, 90).addBox(-7, -1, -12, 14, 2, 6, none)
                .texOffs(0, 90).addBox(-7, -1, 0, 14, 2, 6, none)
                .texOffs(40, 90).addBox(-7, -4, 14, 14, 1, 6, none)
                // post on the left side
                .texOffs(88, 90).addBox(-9, -11, 10, 2, 8, 2, none)
                // rail along the left side
                .texOffs(66, 99).addBox(-10, -5, -8, 1, 1, 28, none)
                , PartPose.ZERO);

        // flat plane inside the hull's sides
        root.addOrReplaceChild("water_patch", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-7, -3, -20, 14, 0, 40, none), PartPose.ZERO);

        // Every texOffs above must fit inside this 128 by 128 texture. For example, the rail at
        // (66, 99) with depth 28 still lies within it.
        return LayerDefinition.create(mesh, 128, 128);
    }

    /**
     * The plane is zero-height at y -3, level with the tops of the sides, which span y -3 to 5. It
     * spans x -7 to 7, exactly between the sides' inner faces at x -7 and 7.
     */
    public ModelPart waterPatch() {
        return waterPatch;
    }

    @Override
    public void setupAnim(GondolaEntity entity, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // the model is static
    }

    /**
     * Only the hull is drawn here, so the water plane never appears unless it is rendered through
     * waterPatch.
     */
    public void renderToBuffer(PoseStack pose, VertexConsumer vc, int light, int overlay, int color) {
        hull.render(pose, vc, light, overlay, color);
    }
}
