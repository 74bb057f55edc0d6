// Stand-in for Minecraft: net.minecraft.client.renderer.entity.EntityRendererProvider, with only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context ctx);

    /**
     * Only three services are held here; Minecraft's context also gives render dispatchers,
     * resource and model managers, and font.
     */
    class Context {
        private final EntityModelSet models;
        private final ItemRenderer itemRenderer;
        private final ItemInHandRenderer itemInHandRenderer;

        public Context(EntityModelSet models, ItemRenderer itemRenderer, ItemInHandRenderer itemInHandRenderer) {
            this.models = models;
            this.itemRenderer = itemRenderer;
            this.itemInHandRenderer = itemInHandRenderer;
        }

        public ModelPart bakeLayer(ModelLayerLocation layer) {
            return models.bakeLayer(layer);
        }

        public EntityModelSet getModelSet() {
            return models;
        }

        public ItemRenderer getItemRenderer() {
            return itemRenderer;
        }

        public ItemInHandRenderer getItemInHandRenderer() {
            return itemInHandRenderer;
        }
    }
}
