/*
 * Builds and animates the pigeon's model. createBodyLayer defines seven named parts under a single
 * root on a 32 by 32 texture, and the constructor looks up five of them by name so setupAnim can
 * turn them. The body and tail keep the pose they were built with. Every frame, setupAnim sets the
 * head, wing and leg rotations from the entity's peck, flap and walking state, and renderToBuffer
 * then draws the whole tree from the root.
 */
package de.pelderix.medici.fauna.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import de.pelderix.medici.Medici;
import de.pelderix.medici.fauna.PigeonEntity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/** A pigeon: round body, small head with a beak, wings that flap in flight, tail and legs. */
public class PigeonModel extends EntityModel<PigeonEntity> {

    /** PigeonClient registers createBodyLayer here, and PigeonRenderer bakes it. */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(Medici.id("pigeon"), "main");

    /**
     * The root is kept for rendering, so the unanimated body and tail are drawn with their
     * animated siblings.
     */
    private final ModelPart root;
    private final ModelPart head;
    private final ModelPart leftWing;
    private final ModelPart rightWing;
    private final ModelPart leftLeg;
    private final ModelPart rightLeg;

    public PigeonModel(ModelPart root) {
        this.root = root;
        // These names must match the ones given in createBodyLayer; renaming a part means renaming
        // it in both places.
        head = root.getChild("head");
        leftWing = root.getChild("left_wing");
        rightWing = root.getChild("right_wing");
        leftLeg = root.getChild("left_leg");
        rightLeg = root.getChild("right_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        CubeDeformation none = CubeDeformation.NONE;

        // Units are model pixels, with y = 24 on the ground.
        root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-2, -2, -3, 4, 4, 7, none), PartPose.offset(0, 19, 0));
        // The head's pivot sits where it meets the body, so pitch and yaw turn it about its base.
        // The beak box starts one pixel in front of the head's face.
        root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 11).addBox(-1.5f, -3, -2, 3, 3, 3, none)
                // beak
                .texOffs(12, 11).addBox(-0.5f, -2, -3, 1, 1, 1, none), PartPose.offset(0, 17, -2));
        root.addOrReplaceChild("left_wing", CubeListBuilder.create()
                .texOffs(16, 0).addBox(0, 0, -2, 1, 3, 6, none), PartPose.offset(2, 17.5f, -1));
        // Mirrored texture with the box from x -1 to 0 about a pivot at x -2, so the wing lies
        // just outside the body's left edge, matching the left wing at x 2 to 3.
        root.addOrReplaceChild("right_wing", CubeListBuilder.create()
                .texOffs(16, 0).mirror().addBox(-1, 0, -2, 1, 3, 6, none).mirror(false), PartPose.offset(-2, 17.5f, -1));
        // Tilted by -0.3 radians about x so the tail angles away from the body line.
        root.addOrReplaceChild("tail", CubeListBuilder.create()
                .texOffs(0, 17).addBox(-1.5f, 0, 0, 3, 1, 3, none), PartPose.offsetAndRotation(0, 18, 4, -0.3f, 0, 0));
        // Each leg is 3 pixels tall from its pivot at y 21, so it ends at y 24 on the ground.
        root.addOrReplaceChild("left_leg", CubeListBuilder.create()
                .texOffs(12, 17).addBox(-0.5f, 0, 0, 1, 3, 1, none), PartPose.offset(1, 21, 0));
        root.addOrReplaceChild("right_leg", CubeListBuilder.create()
                .texOffs(12, 17).addBox(-0.5f, 0, 0, 1, 3, 1, none), PartPose.offset(-1, 21, 0));
        return LayerDefinition.create(mesh, 32, 32);
    }

    @Override
    public void setupAnim(PigeonEntity pigeon, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // Head pitch arrives in degrees and is converted; while peckTicks is positive, a fixed 0.8
        // radians is added to dip the head.
        head.xRot = headPitch * Mth.DEG_TO_RAD + (pigeon.peckTicks > 0 ? 0.8f : 0f);
        head.yRot = netHeadYaw * Mth.DEG_TO_RAD;
        // The wings beat with the pigeon's own flap phase, as far as it is flying.
        float beat = (Mth.sin(pigeon.flap) + 1f) * pigeon.flapSpeed;
        // Opposite signs make the wings open symmetrically.
        leftWing.zRot = -beat;
        rightWing.zRot = beat;
        leftLeg.xRot = Mth.cos(limbSwing * 0.6662f) * 1.4f * limbSwingAmount;
        // Adding PI puts this leg half a cycle behind the left one, so the legs alternate; the
        // swing peaks at 1.4 times limbSwingAmount radians.
        rightLeg.xRot = Mth.cos(limbSwing * 0.6662f + Mth.PI) * 1.4f * limbSwingAmount;
    }

    @Override
    public void renderToBuffer(PoseStack pose, VertexConsumer vc, int light, int overlay, int color) {
        // Rendering the root draws every child with its own pose applied.
        root.render(pose, vc, light, overlay, color);
    }
}
