// Stand-in for Minecraft: net.minecraft.core.Direction, with only what the mod calls.
package net.minecraft.core;

public class Direction {
    public static class Axis {
    }
    public static class Plane {
    }
}
