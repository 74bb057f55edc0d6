// Stand-in for Minecraft's renderer (blaze3d): com.mojang.blaze3d.platform.Window, with only what the mod calls.
package com.mojang.blaze3d.platform;

public class Window {
    private static long nextHandle = 1;
    private final long handle = nextHandle++;
    private final int width, height, guiScale;

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public long getWindow() {
        return handle;
    }

    public int getGuiScaledWidth() {
        // Rounds down (853 / 2 gives 426); Minecraft's Window rounds a partial scaled pixel up, to
        // 427.
        return width / guiScale;
    }

    public int getGuiScaledHeight() {
        return height / guiScale;
    }
}
