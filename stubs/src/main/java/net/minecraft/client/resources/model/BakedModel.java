// Stand-in for Minecraft: net.minecraft.client.resources.model.BakedModel, with only what the mod calls.
package net.minecraft.client.resources.model;

public class BakedModel {
}
