// Stand-in for Minecraft: net.minecraft.core.RegistrySetBuilder, with only what the mod calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;

/** Registry entries made in code (data generation): each added registry is filled by its bootstrap. */
public class RegistrySetBuilder {
    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    private record Entry<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {}

    private final List<Entry<?>> entries = new ArrayList<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new Entry<>(key, bootstrap));
        return this;
    }

    public List<ResourceKey<? extends Registry<?>>> getEntryKeys() { return entries.stream().<ResourceKey<? extends Registry<?>>>map(Entry::key).toList(); }

    /** Runs the bootstraps into fresh registries; the lookups give those, and the base's for other registries. */
    public HolderLookup.Provider build(HolderLookup.Provider base) {
        Map<ResourceKey<?>, Registry<?>> built = new LinkedHashMap<>();
        HolderLookup.Provider[] self = new HolderLookup.Provider[1];
        self[0] = new HolderLookup.Provider() {
            @SuppressWarnings("unchecked")
            @Override public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
                Registry<?> r = built.get(key);
                return r != null ? Optional.of(((Registry<T>) r).asLookup()) : base.lookup(key);
            }
            @Override public Stream<ResourceKey<? extends Registry<?>>> listRegistries() {
                return Stream.concat(getEntryKeys().stream(), base.listRegistries().filter(k -> !built.containsKey(k))).distinct();
            }
        };
        // Bootstraps run in the order added, and a registry is visible to lookups only once its
        // own fill starts. A bootstrap that asks for a registry added later therefore gets the
        // base's registry. The game hands out unbound references that are bound after every
        // bootstrap has run, and it fails on any left unbound.
        for (Entry<?> e : entries) fill(e, built, self[0]);
        return self[0];
    }

    private static <T> void fill(Entry<T> e, Map<ResourceKey<?>, Registry<?>> built, HolderLookup.Provider lookups) {
        MappedRegistry<T> registry = new MappedRegistry<>(e.key());
        built.put(e.key(), registry);
        e.bootstrap().run(new BootstrapContext<>() {
            @Override public Holder.Reference<T> register(ResourceKey<T> key, T value) { return registry.register(key, value); }
            @Override public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> key) { return lookups.lookupOrThrow(key); }
        });
    }
}
