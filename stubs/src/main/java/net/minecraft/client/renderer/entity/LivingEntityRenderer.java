// Stand-in for Minecraft: net.minecraft.client.renderer.entity.LivingEntityRenderer, with only what the mod calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.client.event.RenderLivingEvent;
import net.neoforged.neoforge.common.NeoForge;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
        implements RenderLayerParent<T, M> {
    protected M model;
    protected final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.shadowRadius = shadowRadius;
    }

    public final boolean addLayer(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    @Override
    public M getModel() {
        return model;
    }

    /**
     * Posts RenderLivingEvent.Pre (cancelling it skips the entity), poses the model, hands the model and each
     * layer the entity, then posts RenderLivingEvent.Post. Drawing is not done here.
     */
    @Override
    public void render(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        if (NeoForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTick, pose, buffers, light)).isCanceled()) return;
        float age = entity.tickCount + partialTick;
        // Limb swing and head yaw stay 0 and the pose is not turned or flipped here, unlike
        // Minecraft, which derives them from the entity.
        model.setupAnim(entity, 0f, 0f, age, 0f, entity.getXRot());
        // Always cutout with no hurt overlay here, unlike Minecraft.
        model.renderToBuffer(pose, buffers.getBuffer(RenderType.entityCutout(getTextureLocation(entity))), light,
                OverlayTexture.NO_OVERLAY);
        for (RenderLayer<T, M> layer : layers) layer.render(pose, buffers, light, entity, 0f, 0f, partialTick, age, 0f, entity.getXRot());
        NeoForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partialTick, pose, buffers, light));
    }
}
