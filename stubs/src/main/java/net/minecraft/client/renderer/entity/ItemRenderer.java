// Stand-in for Minecraft: net.minecraft.client.renderer.entity.ItemRenderer, with only what the mod calls.
package net.minecraft.client.renderer.entity;

public class ItemRenderer {
}
