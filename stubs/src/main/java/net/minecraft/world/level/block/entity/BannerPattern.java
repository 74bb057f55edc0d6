// Stand-in for Minecraft: net.minecraft.world.level.block.entity.BannerPattern, with only what the mod calls.
package net.minecraft.world.level.block.entity;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

/** A banner pattern: the texture it draws and its name's translation key. */
public record BannerPattern(ResourceLocation assetId, String translationKey) {
    /** A registered pattern, written as its id. */
    public static final Codec<Holder<BannerPattern>> CODEC = Codec.lazyInitialized(
            () -> BuiltInRegistries.registry(Registries.BANNER_PATTERN).holderByNameCodec());
    public static final Codec<BannerPattern> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.fieldOf("asset_id").forGetter(BannerPattern::assetId),
            Codec.STRING.fieldOf("translation_key").forGetter(BannerPattern::translationKey)).apply(i, BannerPattern::new));
}
