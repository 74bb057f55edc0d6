// Stand-in for Minecraft's renderer (blaze3d): com.mojang.blaze3d.pipeline.RenderTarget, with only what the mod calls.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public final int width, height;

    public RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
