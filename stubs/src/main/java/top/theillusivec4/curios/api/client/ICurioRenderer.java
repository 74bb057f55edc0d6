// Stand-in for the Curios mod API: top.theillusivec4.curios.api.client.ICurioRenderer, with only what the mod calls.
package top.theillusivec4.curios.api.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import top.theillusivec4.curios.api.SlotContext;

/** Draws a stack worn in a Curios slot. */
public interface ICurioRenderer {
    <T extends LivingEntity, M extends EntityModel<T>> void render(
            ItemStack stack, SlotContext slot, PoseStack pose, RenderLayerParent<T, M> parent,
            MultiBufferSource buffers, int light, float limbSwing, float limbSwingAmount, float partialTicks,
            float ageInTicks, float netHeadYaw, float headPitch);

    /** Turns the parts as the entity's head is turned; no head turn is kept apart from the body here. */
    static void followHeadRotations(LivingEntity entity, ModelPart... parts) {
        for (ModelPart part : parts) part.setRotation(0, 0, 0);
    }
}
