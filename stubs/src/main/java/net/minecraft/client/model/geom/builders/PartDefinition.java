// Stand-in for Minecraft: net.minecraft.client.model.geom.builders.PartDefinition, with only what the mod calls.
package net.minecraft.client.model.geom.builders;

public class PartDefinition {
}
