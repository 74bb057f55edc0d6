// Stand-in for Minecraft: net.minecraft.client.renderer.item.ItemProperties, with only what the mod calls.
package net.minecraft.client.renderer.item;

public class ItemProperties {
}
