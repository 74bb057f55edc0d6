// Stand-in for NeoForge: net.neoforged.neoforge.common.data.GlobalLootModifierProvider, with only what the mod calls.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.MapCodec;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Writes data/{modid}/loot_modifiers/{name}.json for each modifier added in start, and lists them in
 * data/neoforge/loot_modifiers/global_loot_modifiers.json.
 */
public abstract class GlobalLootModifierProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final String modid;
    private final Map<String, IGlobalLootModifier> modifiers = new LinkedHashMap<>();

    protected GlobalLootModifierProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider, String modid) {
        this.output = output;
        this.lookupProvider = lookupProvider;
        this.modid = modid;
    }

    protected abstract void start();

    /**
     * NeoForge's add also takes load conditions and writes them into the modifier's file; this
     * stub takes none, so every file comes out without a conditions list.
     */
    public <T extends IGlobalLootModifier> void add(String name, T modifier) {
        modifiers.put(name, modifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public CompletableFuture<?> run(CachedOutput cache) {
        return lookupProvider.thenCompose(provider -> {
            modifiers.clear();
            start();
            var ops = provider.createSerializationContext(JsonOps.INSTANCE);
            Path data = output.getOutputFolder(PackOutput.Target.DATA_PACK);
            List<CompletableFuture<?>> writes = new ArrayList<>();
            JsonArray entries = new JsonArray();
            modifiers.forEach((name, m) -> {
                MapCodec<? extends IGlobalLootModifier> codec = m.codec();
                JsonElement json = ((MapCodec<IGlobalLootModifier>) codec).codec().encodeStart(ops, m).result()
                    .orElseThrow(() -> new IllegalStateException("cannot encode loot modifier " + name));
                ResourceLocation type = BuiltInRegistries.registry(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).getKey(codec);
                if (type == null) throw new IllegalStateException("loot modifier codec of " + name + " is not registered");
                JsonObject out = new JsonObject();
                out.addProperty("type", type.toString());
                json.getAsJsonObject().asMap().forEach(out::add);
                writes.add(DataProvider.saveStable(cache, out, data.resolve(modid).resolve("loot_modifiers").resolve(name + ".json")));
                entries.add(modid + ":" + name);
            });
            JsonObject list = new JsonObject();
            // The list always has replace false here; NeoForge's provider can set it to true
            // through replacing(), which this stub does not have.
            list.addProperty("replace", false);
            list.add("entries", entries);
            writes.add(DataProvider.saveStable(cache, list,
                data.resolve("neoforge").resolve("loot_modifiers").resolve("global_loot_modifiers.json")));
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() {
        return "Global Loot Modifiers : " + modid;
    }
}
