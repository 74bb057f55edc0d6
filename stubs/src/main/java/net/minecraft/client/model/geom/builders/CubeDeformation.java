// Stand-in for Minecraft: net.minecraft.client.model.geom.builders.CubeDeformation, with only what the mod calls.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
}
