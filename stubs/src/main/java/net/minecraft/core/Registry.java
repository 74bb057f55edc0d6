// Stand-in for Minecraft: net.minecraft.core.Registry, with only what the mod calls.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.registries.datamaps.DataMapType;
import org.jetbrains.annotations.Nullable;

/** Entries by id, with tags and data maps. MappedRegistry is the one implementation. */
public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    /** Adds (or replaces) an entry; the holder for a key is created once and kept. */
    Holder.Reference<T> register(ResourceKey<T> key, T value);

    @Nullable T get(@Nullable ResourceLocation id);
    @Nullable T get(@Nullable ResourceKey<T> key);
    @Nullable ResourceLocation getKey(T value);
    Optional<ResourceKey<T>> getResourceKey(T value);
    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);
    Set<ResourceLocation> keySet();
    Set<Map.Entry<ResourceKey<T>, T>> entrySet();
    Stream<Holder.Reference<T>> holders();

    Optional<HolderSet.Named<T>> getTag(TagKey<T> tag);
    HolderSet.Named<T> getOrCreateTag(TagKey<T> tag);
    Stream<HolderSet.Named<T>> getTags();
    /** Sets a tag's contents (as tag loading does). */
    void bindTag(TagKey<T> tag, List<Holder<T>> contents);

    /** A NeoForge data map of this registry: the values by entry key (empty when none were loaded). */
    <A> Map<ResourceKey<T>, A> getDataMap(DataMapType<T, A> type);
    <A> void bindDataMap(DataMapType<T, A> type, Map<ResourceKey<T>, A> values);

    default Optional<T> getOptional(@Nullable ResourceLocation id) { return Optional.ofNullable(get(id)); }
    default Optional<T> getOptional(@Nullable ResourceKey<T> key) { return Optional.ofNullable(get(key)); }
    default T getOrThrow(ResourceKey<T> key) {
        return getOptional(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }
    default Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return getHolder(ResourceKey.create(key(), id)); }
    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) {
        return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key in " + key() + ": " + key));
    }
    default Holder<T> wrapAsHolder(T value) {
        Optional<ResourceKey<T>> k = getResourceKey(value);
        return k.isPresent() ? getHolderOrThrow(k.get()) : Holder.direct(value);
    }
    default boolean containsKey(ResourceLocation id) { return get(id) != null; }
    default boolean containsKey(ResourceKey<T> key) { return get(key) != null; }
    default Set<ResourceKey<T>> registryKeySet() { return holders().map(Holder.Reference::key).collect(java.util.stream.Collectors.toSet()); }
    default Stream<T> stream() { return holders().map(Holder.Reference::value); }
    default int size() { return keySet().size(); }
    default Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        return getTag(tag).<Iterable<Holder<T>>>map(n -> n.contents()).orElse(List.of());
    }
    default Stream<TagKey<T>> getTagNames() { return getTags().map(HolderSet.Named::key); }
    default ResourceLocation location() { return key().location(); }

    /** An entry written as its id. */
    default Codec<T> byNameCodec() {
        return ResourceLocation.CODEC.comapFlatMap(id -> {
            T v = getOptional(id).orElse(null);
            return v != null ? DataResult.success(v) : DataResult.error(() -> "Unknown registry key in " + key().location() + ": " + id);
        }, v -> {
            // Encoding a value with no id throws an IllegalStateException in this stub; in the
            // game this codec returns an error result instead.
            ResourceLocation id = getKey(v);
            if (id == null) throw new IllegalStateException("Unregistered value in " + key().location() + ": " + v);
            return id;
        });
    }
    default Codec<Holder<T>> holderByNameCodec() {
        // Encoding a holder with no key, such as a direct holder, throws here, where the game's
        // codec reports an error result. The holder's key is also not checked against this
        // registry.
        return ResourceLocation.CODEC.comapFlatMap(id -> getHolder(id).<DataResult<Holder<T>>>map(DataResult::success)
                .orElseGet(() -> DataResult.error(() -> "Unknown registry key in " + key().location() + ": " + id)),
                h -> h.unwrapKey().orElseThrow(() -> new IllegalStateException("Unregistered holder: " + h)).location());
    }

    default HolderLookup.RegistryLookup<T> asLookup() {
        Registry<T> self = this;
        return new HolderLookup.RegistryLookup<>() {
            @Override public ResourceKey<? extends Registry<? extends T>> key() { return self.key(); }
            @Override public Stream<Holder.Reference<T>> listElements() { return self.holders(); }
            @Override public Stream<HolderSet.Named<T>> listTags() { return self.getTags(); }
            @Override public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return self.getHolder(key); }
            @Override public Optional<HolderSet.Named<T>> get(TagKey<T> tag) { return self.getTag(tag); }
        };
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) {
        registry.register(key, value);
        return value;
    }
    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        return register(registry, ResourceKey.create(registry.key(), id), value);
    }
    static <V, T extends V> T register(Registry<V> registry, String id, T value) {
        return register(registry, ResourceLocation.parse(id), value);
    }
    static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, ResourceKey<T> key, T value) {
        return registry.register(key, value);
    }
}
