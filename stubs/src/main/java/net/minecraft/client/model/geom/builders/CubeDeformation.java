// Stand-in for Minecraft: net.minecraft.client.model.geom.builders.CubeDeformation, with only what the mod calls.
package net.minecraft.client.model.geom.builders;

public record CubeDeformation(float grow) {
    public static final CubeDeformation NONE = new CubeDeformation(0);
}
