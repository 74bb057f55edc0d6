// Stand-in for Minecraft: net.minecraft.client.renderer.MultiBufferSource, with only what the mod calls.
package net.minecraft.client.renderer;

public class MultiBufferSource {
    public static class BufferSource {
    }
}
