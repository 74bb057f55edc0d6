// Stand-in for Minecraft: net.minecraft.tags.StructureTags, with only what the mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class StructureTags {
    private StructureTags() {}

    public static final TagKey<Structure> ON_TREASURE_MAPS = TagKey.create(Registries.STRUCTURE, ResourceLocation.withDefaultNamespace("on_treasure_maps"));
}
