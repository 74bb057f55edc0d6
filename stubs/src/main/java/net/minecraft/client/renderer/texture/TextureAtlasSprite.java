// Stand-in for Minecraft: net.minecraft.client.renderer.texture.TextureAtlasSprite, with only what the mod calls.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
