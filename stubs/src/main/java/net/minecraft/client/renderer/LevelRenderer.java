// Stand-in for Minecraft: net.minecraft.client.renderer.LevelRenderer, with only what the mod calls.
package net.minecraft.client.renderer;

public class LevelRenderer {
}
