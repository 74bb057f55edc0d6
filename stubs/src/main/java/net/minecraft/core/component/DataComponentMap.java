// Stand-in for Minecraft: net.minecraft.core.component.DataComponentMap, with only what the mod calls.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** A map from component type to value; PatchedDataComponentMap is the changeable kind an ItemStack holds. */
public class DataComponentMap {
    public static final DataComponentMap EMPTY = new DataComponentMap(Map.of());

    /** The saved components as a map from type id to value; transient ones are left out. */
    public static final Codec<DataComponentMap> CODEC = new Codec<>() {
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, DataComponentMap input) {
            Map<String, T> out = new LinkedHashMap<>();
            for (Map.Entry<DataComponentType<?>, Object> e : input.values.entrySet()) {
                DataComponentType<Object> type = (DataComponentType<Object>) e.getKey();
                ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
                // A type with no registry id is dropped silently here. The game's codec fails to
                // encode an unregistered type.
                if (type.codec() == null || id == null) continue;
                DataResult<T> r = type.codec().encodeStart(ops, e.getValue());
                if (r.isError()) return r;
                out.put(id.toString(), r.getOrThrow());
            }
            return DataResult.success(ops.createMap(out));
        }

        public <T> DataResult<DataComponentMap> parse(DynamicOps<T> ops, T input) {
            DataComponents.CUSTOM_DATA.isTransient(); // the vanilla types register on first use
            return ops.getMap(input).flatMap(m -> {
                Map<DataComponentType<?>, Object> out = new LinkedHashMap<>();
                for (Map.Entry<String, T> e : m.entrySet()) {
                    ResourceLocation id = ResourceLocation.tryParse(e.getKey());
                    DataComponentType<?> type = id == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
                    if (type == null || type.codec() == null) return DataResult.error(() -> "Unknown component: " + e.getKey());
                    DataResult<?> r = type.codec().parse(ops, e.getValue());
                    if (r.isError()) return DataResult.error(() -> e.getKey() + ": " + r.error().get().message());
                    out.put(type, r.getOrThrow());
                }
                return DataResult.success(out.isEmpty() ? EMPTY : new DataComponentMap(out));
            });
        }
    };

    protected final Map<DataComponentType<?>, Object> values;

    protected DataComponentMap(Map<DataComponentType<?>, Object> values) { this.values = values; }

    public static Builder builder() { return new Builder(); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) values.get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T v = get(type);
        return v != null ? v : fallback;
    }

    public boolean has(DataComponentType<?> type) { return values.containsKey(type); }
    public Set<DataComponentType<?>> keySet() { return Collections.unmodifiableSet(values.keySet()); }
    public int size() { return values.size(); }
    public boolean isEmpty() { return values.isEmpty(); }

    @Override
    public boolean equals(Object o) { return o instanceof DataComponentMap m && values.equals(m.values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    @Override
    public String toString() { return values.toString(); }

    public static class Builder {
        private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            if (value == null) values.remove(type); else values.put(type, value);
            return this;
        }

        public Builder addAll(DataComponentMap map) {
            values.putAll(map.values);
            return this;
        }

        public DataComponentMap build() { return values.isEmpty() ? EMPTY : new DataComponentMap(new LinkedHashMap<>(values)); }
    }
}
