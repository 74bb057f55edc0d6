// Stand-in for Minecraft: net.minecraft.world.level.block.entity.BannerPatterns, with only what the mod calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class BannerPatterns {
    public static final ResourceKey<BannerPattern> BASE = key("base");
    public static final ResourceKey<BannerPattern> BORDER = key("border");

    private static ResourceKey<BannerPattern> key(String id) {
        return ResourceKey.create(Registries.BANNER_PATTERN, ResourceLocation.withDefaultNamespace(id));
    }
}
