// Stand-in for Minecraft: net.minecraft.client.renderer.blockentity.BlockEntityRenderer, with only what the mod calls.
package net.minecraft.client.renderer.blockentity;

public interface BlockEntityRenderer<T0> {
}
