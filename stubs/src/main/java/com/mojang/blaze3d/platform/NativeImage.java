// Stand-in for Minecraft's renderer (blaze3d): com.mojang.blaze3d.platform.NativeImage, with only what the mod calls.
package com.mojang.blaze3d.platform;

public class NativeImage {
}
