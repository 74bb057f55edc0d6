// Stand-in for Minecraft: net.minecraft.core.RegistryAccess, with only what the mod calls.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/** All registries of a game; the stand-in keeps every registry in BuiltInRegistries. */
public interface RegistryAccess extends HolderLookup.Provider {
    Frozen BUILT_IN = new Frozen() {};

    @SuppressWarnings("unchecked")
    default <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) {
        return Optional.of((Registry<E>) BuiltInRegistries.registry((ResourceKey<Registry<Object>>) (ResourceKey<?>) key));
    }
    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>registry(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }
    @Override default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>registry(key).map(Registry::asLookup);
    }
    @Override default Stream<ResourceKey<? extends Registry<?>>> listRegistries() {
        return BuiltInRegistries.REGISTRY.stream().map(r -> (ResourceKey<? extends Registry<?>>) r.key());
    }
    /**
     * Returns the shared BUILT_IN object instead of building a frozen copy of this access's
     * registries as the game does, so this call freezes nothing.
     */
    default Frozen freeze() { return BUILT_IN; }

    interface Frozen extends RegistryAccess {}
}
