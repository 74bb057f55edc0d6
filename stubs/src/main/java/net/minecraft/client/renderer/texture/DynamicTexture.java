// Stand-in for Minecraft: net.minecraft.client.renderer.texture.DynamicTexture, with only what the mod calls.
package net.minecraft.client.renderer.texture;

public class DynamicTexture {
}
