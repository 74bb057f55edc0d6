// Stand-in for NeoForge: net.neoforged.neoforge.registries.DeferredHolder, with only what the mod calls.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

/**
 * A registry entry known by key before it is registered. Bound by DeferredRegister when its
 * RegisterEvent runs; otherwise looked up in the registry on first use.
 */
public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    protected final ResourceKey<R> key;
    private Holder.Reference<R> holder;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<R> key) { return new DeferredHolder<>(key); }

    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        return create(ResourceKey.create(registryKey, id));
    }

    void bind(Holder.Reference<R> holder) { this.holder = holder; }

    private Holder.Reference<R> holder(boolean throwIfMissing) {
        if (holder == null) {
            Registry<R> registry = BuiltInRegistries.registry(key.registryKey());
            holder = registry.getHolder(key).orElse(null);
        }
        // A missing entry throws IllegalStateException here, where NeoForge's value() throws
        // NullPointerException instead.
        if (holder == null && throwIfMissing) throw new IllegalStateException("Registry entry not present: " + key.location());
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() { return (T) value(); }

    @Override
    public R value() { return holder(true).value(); }

    public ResourceKey<R> getKey() { return key; }

    public ResourceLocation getId() { return key.location(); }

    public Optional<T> asOptional() { return isBound() ? Optional.of(get()) : Optional.empty(); }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    @Override
    public boolean isBound() {
        Holder.Reference<R> h = holder(false);
        return h != null && h.isBound();
    }

    @Override
    public Stream<TagKey<R>> tags() { return isBound() ? holder.tags() : Stream.empty(); }

    @Override
    public boolean is(TagKey<R> tag) { return isBound() && holder.is(tag); }

    @Override
    public <A> A getData(DataMapType<R, A> type) { return isBound() ? holder.getData(type) : null; }

    /**
     * This stub counts only another DeferredHolder with the same key instance as equal, while
     * NeoForge also accepts any reference holder with that key.
     */
    @Override
    public boolean equals(Object o) { return o instanceof DeferredHolder<?, ?> h && h.key == key; }

    @Override
    public int hashCode() { return key.hashCode(); }

    @Override
    public String toString() { return "DeferredHolder{" + key + "}"; }
}
