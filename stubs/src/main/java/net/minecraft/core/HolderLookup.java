// Stand-in for Minecraft: net.minecraft.core.HolderLookup, with only what the mod calls.
package net.minecraft.core;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** Read access to one registry's entries and tags. */
public interface HolderLookup<T> extends HolderGetter<T> {
    Stream<Holder.Reference<T>> listElements();
    Stream<HolderSet.Named<T>> listTags();

    default Stream<ResourceKey<T>> listElementIds() { return listElements().map(Holder.Reference::key); }
    default Stream<TagKey<T>> listTagIds() { return listTags().map(HolderSet.Named::key); }

    interface RegistryLookup<T> extends HolderLookup<T> {
        ResourceKey<? extends Registry<? extends T>> key();
    }

    /** Lookups for several registries, e.g. everything a level knows. */
    interface Provider {
        <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key);
        Stream<ResourceKey<? extends Registry<?>>> listRegistries();

        default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
            return this.<T>lookup(key).orElseThrow(() -> new IllegalStateException("Registry " + key.location() + " not found"));
        }
        /**
         * Gives ops back unchanged here; Minecraft wraps them in RegistryOps bound to this
         * provider.
         */
        default <V> com.mojang.serialization.DynamicOps<V> createSerializationContext(com.mojang.serialization.DynamicOps<V> ops) { return ops; }

        static Provider create(Stream<RegistryLookup<?>> lookups) {
            // A duplicate registry key is kept here, lookup taking the first; Minecraft's map of
            // lookups throws on one.
            List<RegistryLookup<?>> all = lookups.toList();
            return new Provider() {
                @SuppressWarnings("unchecked")
                @Override public <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
                    return all.stream().filter(l -> l.key().equals(key)).findFirst().map(l -> (RegistryLookup<T>) l);
                }
                @Override public Stream<ResourceKey<? extends Registry<?>>> listRegistries() { return all.stream().map(RegistryLookup::key); }
            };
        }
    }
}
