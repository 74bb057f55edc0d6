// Stand-in for Minecraft: net.minecraft.client.renderer.block.model.BakedQuad, with only what the mod calls.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.Direction;

/** One baked face: its vertices packed as ints (x, y, z, colour, u, v, normal per vertex). */
public record BakedQuad(int[] vertices, int tintIndex, Direction direction, TextureAtlasSprite sprite, boolean shade,
                        boolean hasAmbientOcclusion) {}
