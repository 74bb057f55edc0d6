// Stand-in for Minecraft: net.minecraft.tags.PaintingVariantTags, with only what the mod calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.PaintingVariant;

public final class PaintingVariantTags {
    private PaintingVariantTags() {}

    public static final TagKey<PaintingVariant> PLACEABLE = TagKey.create(Registries.PAINTING_VARIANT, ResourceLocation.withDefaultNamespace("placeable"));
}
