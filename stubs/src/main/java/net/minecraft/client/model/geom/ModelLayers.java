// Stand-in for Minecraft: net.minecraft.client.model.geom.ModelLayers, with only what the mod calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation PLAYER = vanilla("player", "main");
    public static final ModelLayerLocation PLAYER_SLIM = vanilla("player_slim", "main");
    public static final ModelLayerLocation PLAYER_OUTER_ARMOR = vanilla("player", "outer_armor");
    public static final ModelLayerLocation VILLAGER = vanilla("villager", "main");

    private static ModelLayerLocation vanilla(String model, String layer) {
        return new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("minecraft", model), layer);
    }
}
