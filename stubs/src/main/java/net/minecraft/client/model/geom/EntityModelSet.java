// Stand-in for Minecraft: net.minecraft.client.model.geom.EntityModelSet, with only what the mod calls.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/** The layer definitions by location, baked on request. */
public class EntityModelSet {
    private final Map<ModelLayerLocation, LayerDefinition> layers = new HashMap<>();

    public void register(ModelLayerLocation location, LayerDefinition definition) {
        layers.put(location, definition);
    }

    /** A layer nobody registered (the game's own, which are not here) bakes as an empty root. */
    public ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition def = layers.get(location);
        return def != null ? def.bakeRoot() : new ModelPart(List.of(), new HashMap<>());
    }
}
