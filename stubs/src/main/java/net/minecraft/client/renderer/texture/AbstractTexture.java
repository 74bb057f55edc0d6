// Stand-in for Minecraft: net.minecraft.client.renderer.texture.AbstractTexture, with only what the mod calls.
package net.minecraft.client.renderer.texture;

public class AbstractTexture {
}
