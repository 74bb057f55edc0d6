// Stand-in for Minecraft's renderer (blaze3d): com.mojang.blaze3d.systems.RenderSystem, with only what the mod calls.
package com.mojang.blaze3d.systems;

public class RenderSystem {
}
