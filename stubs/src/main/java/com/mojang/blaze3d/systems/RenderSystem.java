// Stand-in for Minecraft's renderer (blaze3d): com.mojang.blaze3d.systems.RenderSystem, with only what the mod calls.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static int boundTexture;

    private RenderSystem() {}

    /** No separate render thread here: the call runs at once. */
    public static void recordRenderCall(Runnable call) {
        call.run();
    }

    public static void bindTexture(int id) {
        boundTexture = id;
    }

    public static int boundTexture() {
        return boundTexture;
    }
}
