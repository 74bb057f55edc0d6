// Stand-in for Minecraft: net.minecraft.client.renderer.ItemInHandRenderer, with only what the mod calls.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
