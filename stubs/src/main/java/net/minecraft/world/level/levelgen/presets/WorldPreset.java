// Stand-in for Minecraft: net.minecraft.world.level.levelgen.presets.WorldPreset, with only what the mod calls.
package net.minecraft.world.level.levelgen.presets;

import java.util.List;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.WorldDimensions;

public record WorldPreset(List<ResourceLocation> dimensions) {
    public WorldDimensions createWorldDimensions() { return new WorldDimensions(dimensions); }
}
