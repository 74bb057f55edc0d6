// Stand-in for Minecraft: net.minecraft.core.DefaultedMappedRegistry, the registry that answers unknown
// ids with its default entry (blocks and items default to minecraft:air).
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

/** A MappedRegistry whose get(id) gives the default entry for an unknown id; getOptional stays empty. */
public class DefaultedMappedRegistry<T> extends MappedRegistry<T> {
    private final ResourceLocation defaultKey;

    public DefaultedMappedRegistry(String defaultKey, ResourceKey<? extends Registry<T>> key) {
        super(key);
        this.defaultKey = ResourceLocation.parse(defaultKey);
    }

    public ResourceLocation getDefaultKey() { return defaultKey; }

    @Override @Nullable public T get(@Nullable ResourceLocation id) {
        T v = super.get(id);
        return v != null ? v : super.get(defaultKey);
    }
    @Override public Optional<T> getOptional(@Nullable ResourceLocation id) { return Optional.ofNullable(super.get(id)); }
    @Override public Optional<T> getOptional(@Nullable ResourceKey<T> k) { return k == null ? Optional.empty() : getOptional(k.location()); }
    @Override public boolean containsKey(ResourceLocation id) { return super.get(id) != null; }
    @Override public boolean containsKey(ResourceKey<T> k) { return containsKey(k.location()); }
}
