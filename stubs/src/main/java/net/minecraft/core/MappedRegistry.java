// Stand-in for Minecraft: net.minecraft.core.MappedRegistry, with only what the mod calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.registries.datamaps.DataMapType;
import org.jetbrains.annotations.Nullable;

/** A registry backed by plain maps, in registration order. */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new LinkedHashMap<>();
    private final Map<DataMapType<T, ?>, Map<ResourceKey<T>, ?>> dataMaps = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    @Override public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Registering an id again rebinds its entry here; Minecraft throws on a duplicate key or value
     * and on writes to a frozen registry.
     */
    @Override public synchronized Holder.Reference<T> register(ResourceKey<T> k, T value) {
        Holder.Reference<T> h = byId.computeIfAbsent(k.location(), l -> new Holder.Reference<>(this, k, null));
        if (h.isBound()) byValue.remove(h.value());
        h.bindValue(value);
        byValue.put(value, h);
        return h;
    }

    @Override @Nullable public T get(@Nullable ResourceLocation id) {
        Holder.Reference<T> h = id == null ? null : byId.get(id);
        return h != null && h.isBound() ? h.value() : null;
    }
    @Override @Nullable public T get(@Nullable ResourceKey<T> k) { return k == null ? null : get(k.location()); }
    @Override @Nullable public ResourceLocation getKey(T value) {
        Holder.Reference<T> h = byValue.get(value);
        return h == null ? null : h.key().location();
    }
    @Override public Optional<ResourceKey<T>> getResourceKey(T value) { return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key); }
    @Override public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) {
        return Optional.ofNullable(byId.get(k.location())).filter(Holder.Reference::isBound);
    }
    @Override public Set<ResourceLocation> keySet() {
        return holders().map(h -> h.key().location()).collect(Collectors.toCollection(java.util.LinkedHashSet::new));
    }
    @Override public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Map<ResourceKey<T>, T> m = new LinkedHashMap<>();
        holders().forEach(h -> m.put(h.key(), h.value()));
        return m.entrySet();
    }
    @Override public Stream<Holder.Reference<T>> holders() { return new ArrayList<>(byId.values()).stream().filter(Holder.Reference::isBound); }
    @Override public Iterator<T> iterator() { return stream().iterator(); }

    @Override public Optional<HolderSet.Named<T>> getTag(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }
    @Override public HolderSet.Named<T> getOrCreateTag(TagKey<T> tag) { return tags.computeIfAbsent(tag, HolderSet.Named::new); }
    @Override public Stream<HolderSet.Named<T>> getTags() { return tags.values().stream(); }
    @Override public void bindTag(TagKey<T> tag, List<Holder<T>> contents) {
        getOrCreateTag(tag).bind(contents);
        // Holders only gain the tag here, so one left out of a later bind still answers is(tag)
        // true; Minecraft sets each holder's whole tag set when binding.
        for (Holder<T> h : contents) if (h instanceof Holder.Reference<T> r) r.addTag(tag);
    }

    @SuppressWarnings("unchecked")
    @Override public <A> Map<ResourceKey<T>, A> getDataMap(DataMapType<T, A> type) {
        return (Map<ResourceKey<T>, A>) dataMaps.getOrDefault(type, Map.of());
    }
    @Override public <A> void bindDataMap(DataMapType<T, A> type, Map<ResourceKey<T>, A> values) { dataMaps.put(type, Map.copyOf(values)); }

    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
