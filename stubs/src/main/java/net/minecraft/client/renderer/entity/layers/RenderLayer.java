// Stand-in for Minecraft: net.minecraft.client.renderer.entity.layers.RenderLayer, with only what the mod calls.
package net.minecraft.client.renderer.entity.layers;

public class RenderLayer<T0, T1> {
}
