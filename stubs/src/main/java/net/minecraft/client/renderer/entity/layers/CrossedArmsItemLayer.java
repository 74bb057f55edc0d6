// Stand-in for Minecraft: net.minecraft.client.renderer.entity.layers.CrossedArmsItemLayer, with only what the mod calls.
package net.minecraft.client.renderer.entity.layers;

public class CrossedArmsItemLayer<T0> {
}
