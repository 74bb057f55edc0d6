// Stand-in for Minecraft: net.minecraft.world.level.levelgen.WorldDimensions, with only what the mod calls.
package net.minecraft.world.level.levelgen;

import java.util.List;
import net.minecraft.resources.ResourceLocation;

/** The dimensions a world is made with, by id. */
public record WorldDimensions(List<ResourceLocation> dimensions) {
}
