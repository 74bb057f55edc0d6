// Stand-in for NeoForge: net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider, with only what the mod calls.
package net.neoforged.neoforge.common.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.level.block.entity.BannerPattern;

/**
 * Data pack registry entries made in code: writes data/{ns}/{registry}/{path}.json for the entries of
 * the given namespaces, and offers the lookups with those entries added for the providers after it.
 */
public class DatapackBuiltinEntriesProvider implements DataProvider {
    /** The element codecs of the data pack registries filled here. */
    private static final Map<ResourceKey<? extends Registry<?>>, Codec<?>> CODECS = Map.of(
        Registries.PAINTING_VARIANT, PaintingVariant.DIRECT_CODEC,
        Registries.BANNER_PATTERN, BannerPattern.DIRECT_CODEC);

    private final PackOutput output;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;
    private final CompletableFuture<HolderLookup.Provider> registries;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
            RegistrySetBuilder builder, Set<String> modIds) {
        this.output = output;
        this.builder = builder;
        this.modIds = modIds;
        this.registries = registries.thenApply(builder::build);
    }

    /** The lookups with this provider's entries added. */
    public CompletableFuture<HolderLookup.Provider> getRegistryProvider() {
        return registries;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(provider -> {
            var ops = provider.createSerializationContext(JsonOps.INSTANCE);
            List<CompletableFuture<?>> writes = new ArrayList<>();
            for (ResourceKey<? extends Registry<?>> key : builder.getEntryKeys()) writeRegistry(cache, provider, ops, key, writes);
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void writeRegistry(CachedOutput cache, HolderLookup.Provider provider, com.mojang.serialization.DynamicOps<com.google.gson.JsonElement> ops,
            ResourceKey<? extends Registry<?>> registry, List<CompletableFuture<?>> writes) {
        Codec<T> codec = (Codec<T>) CODECS.get(registry);
        // Only painting variants and banner patterns have a codec in this stub, so any other
        // registry in the builder throws here, while NeoForge can encode every data pack registry.
        if (codec == null) throw new IllegalStateException("No element codec for registry " + registry.location());
        PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK, registry.location().getPath());
        provider.<T>lookupOrThrow((ResourceKey<? extends Registry<? extends T>>) registry).listElements()
            .filter(h -> modIds.contains(h.key().location().getNamespace()))
            .forEach(h -> writes.add(DataProvider.saveStable(cache,
                codec.encodeStart(ops, h.value()).getOrThrow(), paths.json(h.key().location()))));
    }

    @Override
    public String getName() {
        return "Registries";
    }
}
