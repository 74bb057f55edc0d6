// Stand-in for Minecraft: net.minecraft.data.PackOutput, with only what the mod calls.
package net.minecraft.data;

public class PackOutput {
    public static class Target {
    }
}
