// Stand-in for Minecraft: net.minecraft.client.model.VillagerModel, with only what the mod calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public class VillagerModel<T extends Entity> extends EntityModel<T> {
    private final ModelPart root;

    public VillagerModel(ModelPart root) {
        this.root = root;
    }

    public ModelPart root() {
        return root;
    }

    /**
     * Only the head turns; the game's villager model also swings the legs.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                          float headPitch) {
        ModelPart head = root.getChild("head");
        head.yRot = netHeadYaw * (float) (Math.PI / 180);
        head.xRot = headPitch * (float) (Math.PI / 180);
    }
}
