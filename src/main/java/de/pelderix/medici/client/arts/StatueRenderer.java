package de.pelderix.medici.client.arts;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import de.pelderix.medici.arts.Artwork;
import de.pelderix.medici.arts.StatueBlock;
import de.pelderix.medici.arts.StatueBlockEntity;

import java.util.List;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;

/**
 * Hand-built humanoid figure. A vanilla {@link PlayerModel} (wide or slim)
 * is posed by hand and rendered as a statue of an artwork. Skin per
 * {@link ArtTextures}.
 */
public class StatueRenderer implements BlockEntityRenderer<StatueBlockEntity> {

    private final PlayerModel<LivingEntity> wide;
    private final PlayerModel<LivingEntity> slim;

    public StatueRenderer(BlockEntityRendererProvider.Context ctx) {
        this.wide = new PlayerModel<>(ctx.bakeLayer(ModelLayers.PLAYER), false);
        this.slim = new PlayerModel<>(ctx.bakeLayer(ModelLayers.PLAYER_SLIM), true);
    }

    @Override
    public void render(StatueBlockEntity be, float partialTick, PoseStack pose,
                       MultiBufferSource buffers, int light, int overlay) {
        Artwork artwork = be.artwork();
        if (artwork == null) return;
        // Any block other than a StatueBlock is drawn as a half figure.
        boolean tall = be.getBlockState().getBlock() instanceof StatueBlock sb && sb.tall();
        // Example: a statue whose FACING gives 0° is turned 180°, and one giving 180° is turned
        // 0°.
        float yRot = 180F - be.getBlockState().getValue(StatueBlock.FACING).toYRot();
        figure(wide, slim, artwork, tall, yRot, pose, buffers, light);
    }

    /** Render a single statue figure. */
    static void figure(PlayerModel<LivingEntity> wide, PlayerModel<LivingEntity> slim, Artwork artwork,
                       boolean tall, float yRot, PoseStack pose, MultiBufferSource buffers, int light) {
        ArtTextures.StatueSkin skin = ArtTextures.statue(artwork);
        // If the artwork has no statue skin, nothing is drawn.
        if (skin == null) return;
        PlayerModel<LivingEntity> model = skin.slim() ? slim : wide;
        pose(model, artwork.pose(), tall);

        pose.pushPose();
        float plinth = 0.25f;                 // height of the plinth the figure stands on
        float scale = tall ? 0.875f : 0.6f;   // tall = a touch smaller than a player; half = shorter
        pose.translate(0.5, plinth, 0.5);
        pose.mulPose(Axis.YP.rotationDegrees(yRot));
        pose.scale(scale, scale, scale);
        // This runs after the scale, so the figure drops 0.75 × 0.6 = 0.45 blocks.
        if (!tall) pose.translate(0, -0.75f, 0); // half-figure: cut legs at the hip
        // The flip must come after the world-space steps and before the model offset, which is
        // then in flipped units.
        pose.scale(-1, -1, 1);                // baked player models are inverted in Y
        pose.translate(0, -1.501f, 0);        // model y-origin (~24) to floor
        model.renderToBuffer(pose, buffers.getBuffer(RenderType.entityCutoutNoCull(skin.texture())),
                light, OverlayTexture.NO_OVERLAY);
        pose.popPose();
    }

    /** Applies a standing pose by hand (no animations — just rotations on a relaxed base). */
    static void pose(PlayerModel<LivingEntity> m, String poseName, boolean full) {
        // Both models are shared by every statue, so each render must reset them. This undoes leg
        // hiding left over from an earlier half figure.
        m.setAllVisible(true);
        for (ModelPart p : List.of(m.head, m.body, m.rightArm, m.leftArm, m.rightLeg, m.leftLeg,
                m.hat, m.jacket, m.leftSleeve, m.rightSleeve, m.leftPants, m.rightPants)) {
            // Clears the previous statue's pose, so only this pose's rotations apply.
            p.setRotation(0, 0, 0);
        }
        m.crouching = false;
        m.young = false;
        m.riding = false;

        // Strip an optional "namespace:" prefix from the pose name.
        String shape = poseName.contains(":") ? poseName.substring(poseName.indexOf(':') + 1) : poseName;
        switch (shape) {
            case "pointing" -> {
                m.rightArm.xRot = -1.45f;
                m.rightArm.yRot = -0.15f;
                m.head.yRot = -0.25f;
            }
            case "hand_on_hip" -> {
                m.rightArm.zRot = 0.55f;
                m.rightArm.xRot = -0.2f;
                m.leftArm.zRot = -0.1f;
                m.rightLeg.zRot = 0.05f;
            }
            case "holding_ducat" -> {
                m.rightArm.xRot = -0.9f;   // hand brought up to the chest
                m.rightArm.yRot = -0.2f;
            }
            case "saluting" -> {
                m.rightArm.xRot = -2.3f;   // hand raised to the brow
                m.rightArm.yRot = -0.6f;
                m.rightArm.zRot = 0.4f;
            }
            case "orator" -> {
                m.rightArm.xRot = -2.5f;   // right arm raised out front
                m.rightArm.zRot = 0.2f;
                m.leftArm.xRot = -0.3f;
                m.head.xRot = -0.15f;
            }
            // Unknown or empty names also land here.
            default -> {   // relaxed / "natural" classical contrapposto
                m.leftLeg.xRot = 0.08f;
                m.rightLeg.xRot = -0.04f;
            }
        }

        // This must run after the switch so the hat, jacket, sleeves and pants follow the posed
        // parts.
        m.hat.copyFrom(m.head);
        m.jacket.copyFrom(m.body);
        m.rightSleeve.copyFrom(m.rightArm);
        m.leftSleeve.copyFrom(m.leftArm);
        m.rightPants.copyFrom(m.rightLeg);
        m.leftPants.copyFrom(m.leftLeg);

        if (!full) { // half figure: cut off at the hips
            ModelPart rl = m.rightLeg, ll = m.leftLeg, rp = m.rightPants, lp = m.leftPants;
            // The pants layers are hidden too, or they would still show without the legs.
            lp.visible = rp.visible = ll.visible = rl.visible = false;
        }
    }

    /**
     * Example: a 1×1×1 block grows to 1×2×1, then to 2×3×2 after the 0.5 padding on every side.
     */
    @Override
    public AABB getRenderBoundingBox(StatueBlockEntity be) {
        // The block and the one above it, padded for posed limbs.
        return new AABB(be.getBlockPos()).expandTowards(0, 1, 0).inflate(0.5);
    }
}
