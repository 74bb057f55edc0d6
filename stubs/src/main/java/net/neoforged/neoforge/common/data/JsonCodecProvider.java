// Stand-in for NeoForge: net.neoforged.neoforge.common.data.JsonCodecProvider, with only what the mod calls.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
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
import net.minecraft.server.packs.PackType;

/** Writes each entry given in gather as {target}/{ns}/{directory}/{path}.json, encoded with the codec. */
public abstract class JsonCodecProvider<T> implements DataProvider {
    protected final PackOutput output;
    protected final PackOutput.Target target;
    protected final String directory;
    protected final PackType packType;
    protected final Codec<T> codec;
    protected final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final String modid;
    protected final ExistingFileHelper existingFileHelper;
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    protected JsonCodecProvider(PackOutput output, PackOutput.Target target, String directory, PackType packType,
            Codec<T> codec, CompletableFuture<HolderLookup.Provider> lookupProvider, String modid,
            ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.target = target;
        this.directory = directory;
        this.packType = packType;
        this.codec = codec;
        this.lookupProvider = lookupProvider;
        this.modid = modid;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void gather();

    /**
     * This stub never passes the entry to existingFileHelper.trackGenerated, unlike NeoForge, so
     * later existence checks do not find these generated files.
     */
    public void unconditional(ResourceLocation id, T value) {
        if (entries.put(id, value) != null) throw new IllegalStateException("duplicate entry " + id + " in " + directory);
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return lookupProvider.thenCompose(provider -> {
            entries.clear();
            gather();
            var ops = provider.createSerializationContext(JsonOps.INSTANCE);
            PackOutput.PathProvider paths = output.createPathProvider(target, directory);
            List<CompletableFuture<?>> writes = new ArrayList<>();
            entries.forEach((id, value) -> {
                JsonElement json = codec.encodeStart(ops, value).result()
                    .orElseThrow(() -> new IllegalStateException("cannot encode " + id + " in " + directory));
                writes.add(DataProvider.saveStable(cache, json, paths.json(id)));
            });
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() {
        return "Codec-based entries of " + directory + " for mod " + modid;
    }
}
