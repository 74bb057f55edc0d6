// Stand-in for Minecraft's renderer (blaze3d): com.mojang.blaze3d.vertex.PoseStack, with only what the mod calls.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    public static class Pose {
    }
}
