// Stand-in for Minecraft: net.minecraft.client.model.EntityModel, with only what the mod calls.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.world.entity.Entity;

/**
 * The coloured renderToBuffer, abstract in the game, is empty here, needing no override.
 */
public abstract class EntityModel<T extends Entity> {
    public boolean riding;
    public boolean young;

    public abstract void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                                   float netHeadYaw, float headPitch);

    public final void renderToBuffer(PoseStack pose, VertexConsumer out, int light, int overlay) {
        renderToBuffer(pose, out, light, overlay, -1);
    }

    /** Drawing is not done here. */
    public void renderToBuffer(PoseStack pose, VertexConsumer out, int light, int overlay, int color) {
    }
}
