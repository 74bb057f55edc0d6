// Stand-in for NeoForge: net.neoforged.neoforge.common.data.SoundDefinitionsProvider, with only what the mod calls.
package net.neoforged.neoforge.common.data;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/** Writes assets/{modid}/sounds.json from the definitions added in registerSounds. */
public abstract class SoundDefinitionsProvider implements DataProvider {
    private final PackOutput output;
    private final String modId;
    private final ExistingFileHelper helper;
    private final Map<String, SoundDefinition> sounds = new LinkedHashMap<>();

    protected SoundDefinitionsProvider(PackOutput output, String modId, ExistingFileHelper helper) {
        this.output = output;
        this.modId = modId;
        this.helper = helper;
    }

    public abstract void registerSounds();

    protected static SoundDefinition definition() {
        return SoundDefinition.definition();
    }

    protected static SoundDefinition.Sound sound(ResourceLocation name) {
        return SoundDefinition.Sound.sound(name);
    }

    protected void add(SoundEvent event, SoundDefinition definition) {
        add(event.getLocation(), definition);
    }

    protected void add(ResourceLocation id, SoundDefinition definition) {
        if (!id.getNamespace().equals(modId)) throw new IllegalStateException("sound " + id + " is not of " + modId);
        if (sounds.put(id.getPath(), definition) != null) throw new IllegalStateException("sound " + id + " added twice");
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        sounds.clear();
        registerSounds();
        // Every sound file named must exist (sounds/<path>.ogg), as the other providers check models and textures.
        sounds.values().forEach(d -> d.files().forEach(f -> {
            if (!helper.exists(f, PackOutput.Target.RESOURCE_PACK, "sounds", ".ogg")) {
                throw new IllegalStateException("sound file " + f + " does not exist");
            }
        }));
        // Unlike NeoForge, which skips writing and returns a finished future when registerSounds
        // adds nothing, this stub always writes sounds.json, even as an empty object.
        JsonObject json = new JsonObject();
        sounds.forEach((k, v) -> json.add(k, v.toJson()));
        return DataProvider.saveStable(cache, json,
            output.getOutputFolder(PackOutput.Target.RESOURCE_PACK).resolve(modId).resolve("sounds.json"));
    }

    @Override
    public String getName() {
        return "Sound Definitions";
    }
}
