// Stand-in for Minecraft: net.minecraft.client.resources.model.ModelResourceLocation, with only what the mod calls.
package net.minecraft.client.resources.model;

public class ModelResourceLocation {
}
