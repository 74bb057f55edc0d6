// Stand-in for Minecraft: net.minecraft.client.renderer.texture.OverlayTexture, with only what the mod calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = 0;
}
