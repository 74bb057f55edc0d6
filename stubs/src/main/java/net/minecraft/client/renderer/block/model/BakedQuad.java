// Stand-in for Minecraft: net.minecraft.client.renderer.block.model.BakedQuad, with only what the mod calls.
package net.minecraft.client.renderer.block.model;

public class BakedQuad {
}
