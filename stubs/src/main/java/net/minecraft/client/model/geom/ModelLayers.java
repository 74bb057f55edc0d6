// Stand-in for Minecraft: net.minecraft.client.model.geom.ModelLayers, with only what the mod calls.
package net.minecraft.client.model.geom;

public class ModelLayers {
}
