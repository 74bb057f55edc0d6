// Stand-in for NeoForge: net.neoforged.neoforge.common.data.DataMapProvider, with only what the mod calls.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

/** Writes data/{ns}/data_maps/{registry}/{map}.json for every data map filled in gather. */
public abstract class DataMapProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Map<DataMapType<?, ?>, Builder<?, ?>> builders = new LinkedHashMap<>();

    protected DataMapProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider) {
        this.output = output;
        this.lookupProvider = lookupProvider;
    }

    protected abstract void gather(HolderLookup.Provider provider);

    @SuppressWarnings("unchecked")
    public <T, R> Builder<T, R> builder(DataMapType<R, T> type) {
        return (Builder<T, R>) builders.computeIfAbsent(type, t -> new Builder<>(type));
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return lookupProvider.thenCompose(provider -> {
            builders.clear();
            gather(provider);
            List<CompletableFuture<?>> writes = new ArrayList<>();
            builders.forEach((type, b) -> {
                ResourceLocation id = type.id();
                // The file goes under the registry's path alone in this stub; NeoForge also adds
                // the registry's namespace as a folder when it is not minecraft, so data maps of
                // modded registries land in a different place.
                writes.add(DataProvider.saveStable(cache, b.toJson(provider), output.getOutputFolder(PackOutput.Target.DATA_PACK)
                    .resolve(id.getNamespace()).resolve("data_maps").resolve(type.registryKey().location().getPath())
                    .resolve(id.getPath() + ".json")));
            });
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() {
        return "Data Maps";
    }

    /** The values of one data map, by registry entry id. */
    public static class Builder<T, R> {
        private final DataMapType<R, T> type;
        private final Map<ResourceLocation, T> values = new LinkedHashMap<>();
        private final Map<ResourceLocation, Boolean> replace = new LinkedHashMap<>();

        Builder(DataMapType<R, T> type) {
            this.type = type;
        }

        public Builder<T, R> add(ResourceLocation id, T value, boolean replace) {
            values.put(id, value);
            this.replace.put(id, replace);
            return this;
        }

        JsonObject toJson(HolderLookup.Provider provider) {
            JsonObject all = new JsonObject();
            values.forEach((id, v) -> {
                JsonElement value = type.codec().encodeStart(provider.createSerializationContext(JsonOps.INSTANCE), v)
                    .result().orElseThrow(() -> new IllegalStateException("cannot encode " + id + " of " + type.id()));
                if (replace.get(id)) {
                    JsonObject o = new JsonObject();
                    o.add("value", value);
                    o.addProperty("replace", true);
                    value = o;
                }
                all.add(id.toString(), value);
            });
            JsonObject json = new JsonObject();
            json.add("values", all);
            return json;
        }
    }
}
