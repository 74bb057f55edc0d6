// Stand-in for Minecraft: net.minecraft.client.renderer.block.BlockModelShaper, with only what the mod calls.
package net.minecraft.client.renderer.block;

public class BlockModelShaper {
}
