// Stand-in for the FTB Library mod API: dev.ftb.mods.ftblibrary.math.ChunkDimPos, with only what the mod calls.
package dev.ftb.mods.ftblibrary.math;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** A chunk of a dimension. */
public record ChunkDimPos(ResourceKey<Level> dimension, int x, int z) {}
