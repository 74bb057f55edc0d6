/*
 * Registers MaskRenderer as the Curios renderer factory for every mask in the registry's MASKS map
 * during client setup. Each renderer then draws the worn mask's texture on the head part of a
 * humanoid armor model, turned to match the wearer's head.
 */
package de.pelderix.medici.compat.curios;

import com.mojang.blaze3d.vertex.PoseStack;

import de.pelderix.medici.arts.ArtsRegistry;
import de.pelderix.medici.arts.MaskItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.registries.DeferredItem;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;
import top.theillusivec4.curios.api.client.ICurioRenderer;

public final class CuriosArtsClient {
    private CuriosArtsClient() {}

    static void setup(FMLClientSetupEvent e) {
        for (DeferredItem<MaskItem> mask : ArtsRegistry.MASKS.values()) {
            // MaskRenderer::new is handed over as a factory, so Curios decides when instances are
            // created, and each instance bakes its own model.
            CuriosRendererRegistry.register(mask.get(), MaskRenderer::new);
        }
    }

    static final class MaskRenderer implements ICurioRenderer {
        /**
         * Null until the first render call on this instance; it is baked then and reused for every
         * later call.
         */
        private HumanoidModel<LivingEntity> model;

        @Override
        public <T extends LivingEntity, M extends EntityModel<T>> void render(
                ItemStack stack, SlotContext slot, PoseStack pose,
                RenderLayerParent<T, M> parent, MultiBufferSource buffers, int light,
                float limbSwing, float limbSwingAmount, float partialTicks,
                float ageInTicks, float netHeadYaw, float headPitch) {
            // The texture comes from MaskItem.layer, so any stack that is not a mask draws
            // nothing.
            if (!(stack.getItem() instanceof MaskItem mask)) {
                return;
            }
            // outer-armor humanoid model, baked lazily; its head is aimed like the wearer's
            if (model == null) {
                model = new HumanoidModel<>(Minecraft.getInstance().getEntityModels()
                        .bakeLayer(ModelLayers.PLAYER_OUTER_ARMOR));
            }
            LivingEntity entity = slot.entity();
            // Copies the wearer's head yaw and pitch onto the model head so the mask turns with
            // it.
            ICurioRenderer.followHeadRotations(entity, model.head);
            // make sure the head part is drawn
            model.head.visible = true;
            // Only the head part is drawn, using the armor cutout render type with this stack's
            // mask layer texture and no damage overlay.
            model.head.render(pose, buffers.getBuffer(RenderType.armorCutoutNoCull(mask.layer(stack))),
                    light, OverlayTexture.NO_OVERLAY);
        }
    }
}
