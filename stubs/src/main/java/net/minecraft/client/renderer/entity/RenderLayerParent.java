// Stand-in for Minecraft: net.minecraft.client.renderer.entity.RenderLayerParent, with only what the mod calls.
package net.minecraft.client.renderer.entity;

public class RenderLayerParent<T0, T1> {
}
