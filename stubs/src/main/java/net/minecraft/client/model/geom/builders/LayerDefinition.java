// Stand-in for Minecraft: net.minecraft.client.model.geom.builders.LayerDefinition, with only what the mod calls.
package net.minecraft.client.model.geom.builders;

public class LayerDefinition {
}
