// Stand-in for Minecraft: net.minecraft.client.model.geom.ModelPart, with only what the mod calls.
package net.minecraft.client.model.geom;

public class ModelPart {
}
