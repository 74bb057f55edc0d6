// Stand-in for the LWJGL library (GLFW bindings): org.lwjgl.glfw.GLFW, with only what the mod calls.
package org.lwjgl.glfw;

public final class GLFW {
    private GLFW() {}

    /** There is no real window here: the cursor position is only kept. */
    public static double cursorX, cursorY;

    public static void glfwSetCursorPos(long window, double x, double y) {
        cursorX = x;
        cursorY = y;
    }
}
