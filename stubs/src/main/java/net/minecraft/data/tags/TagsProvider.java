// Stand-in for Minecraft: net.minecraft.data.tags.TagsProvider, with only what the mod calls.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/** Writes data/{ns}/tags/{registry}/{tag}.json for every tag filled in addTags. */
public abstract class TagsProvider<T> implements DataProvider {
    /** The tags a provider wrote, by key: its entries, or empty when it wrote no such tag. */
    @FunctionalInterface
    public interface TagLookup<T> {
        Optional<List<JsonElement>> apply(TagKey<T> key);

        default boolean contains(TagKey<T> key) {
            return apply(key).isPresent();
        }
    }

    protected final PackOutput output;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    protected final CompletableFuture<HolderLookup.Provider> lookupProvider;
    protected final String modId;
    protected final ExistingFileHelper existingFileHelper;
    protected final Map<ResourceLocation, TagAppender<T>> builders = new LinkedHashMap<>();
    private final CompletableFuture<TagLookup<T>> contents = new CompletableFuture<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
            CompletableFuture<HolderLookup.Provider> lookupProvider, String modId, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void addTags(HolderLookup.Provider provider);

    protected TagAppender<T> tag(TagKey<T> key) {
        return builders.computeIfAbsent(key.location(), k -> new TagAppender<>());
    }

    public CompletableFuture<TagLookup<T>> contentsGetter() {
        return contents;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return lookupProvider.thenCompose(provider -> {
            builders.clear();
            addTags(provider);
            Map<ResourceLocation, List<JsonElement>> done = new LinkedHashMap<>();
            builders.forEach((id, b) -> done.put(id, List.copyOf(b.entries)));
            contents.complete(key -> Optional.ofNullable(done.get(key.location())));
            List<CompletableFuture<?>> writes = new ArrayList<>();
            PackOutput.PathProvider paths = output.createPathProvider(PackOutput.Target.DATA_PACK,
                "tags/" + registryKey.location().getPath());
            // Entries are written as given, with no check that required ids and tag references
            // exist; Minecraft's provider throws IllegalArgumentException for a tag with missing
            // required references.
            done.forEach((id, entries) -> {
                JsonObject json = new JsonObject();
                JsonArray values = new JsonArray();
                entries.forEach(values::add);
                json.add("values", values);
                writes.add(DataProvider.saveStable(cache, json, paths.json(id)));
            });
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() {
        return "Tags for " + registryKey.location() + " mod id " + modId;
    }

    /** The entries of one tag: element ids, "#" tag references, optional references. */
    public static class TagAppender<T> {
        final List<JsonElement> entries = new ArrayList<>();

        protected TagAppender<T> addId(String id, boolean required) {
            JsonElement e = new JsonPrimitive(id);
            if (!required) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("required", false);
                e = o;
            }
            // Repeated entries are dropped here, while Minecraft's tag builder keeps every entry
            // added, duplicates included.
            if (!entries.contains(e)) entries.add(e);
            return this;
        }

        public TagAppender<T> add(ResourceKey<T> key) {
            return addId(key.location().toString(), true);
        }

        public TagAppender<T> addTag(TagKey<T> tag) {
            return addId("#" + tag.location(), true);
        }

        public TagAppender<T> addOptionalTag(ResourceLocation tag) {
            return addId("#" + tag, false);
        }

        public TagAppender<T> addOptionalTag(TagKey<T> tag) {
            return addOptionalTag(tag.location());
        }
    }
}
