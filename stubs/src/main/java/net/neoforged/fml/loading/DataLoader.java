// Part of the host program (Host): loads the data packs on the class path into a server, as the game does
// when a world starts: registry entries from data, tags, data maps, recipes, loot tables and loot modifiers,
// advancements, the English translations, and the mod's reload listeners.
package net.neoforged.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.decoration.PaintingVariant;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.registries.datamaps.DataMapType;

/**
 * Reads JSON with the stand-in's codecs. A file that does not read is left out and counted; one line
 * per kind of data tells how many were loaded and what failed first.
 */
public final class DataLoader {
    private final ClassPathResources data;
    private final boolean quiet;

    public DataLoader(ClassPathResources data, boolean quiet) {
        this.data = data;
        this.quiet = quiet;
    }

    /** Everything the server needs from the data, in the game's order: registries, tags, then the rest. */
    public void loadInto(MinecraftServer server) {
        // the game's own data components register as their class loads; data names them by id
        net.minecraft.core.component.DataComponents.CUSTOM_NAME.toString();
        builtInPack();
        // Only painting variants and banner patterns are read into registries from data here; the
        // game reads every data-driven registry, such as biomes, damage types and enchantments,
        // from its data packs.
        registryEntries(Registries.PAINTING_VARIANT, "painting_variant", PaintingVariant.DIRECT_CODEC);
        registryEntries(Registries.BANNER_PATTERN, "banner_pattern", BannerPattern.DIRECT_CODEC);
        tags();
        dataMaps();
        recipes(server);
        lootTables(server);
        lootModifiers(server);
        advancements(server);
        language();
    }

    /** Posts AddReloadListenerEvent and runs each listener the mod added over the class path's data. */
    public void reloadListeners() {
        AddReloadListenerEvent e = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent());
        PreparableReloadListener.PreparationBarrier barrier = CompletableFuture::completedFuture;
        for (PreparableReloadListener l : e.getListeners()) {
            // Each listener runs to the end on the calling thread before the next one starts,
            // because the barrier completes at once. In the game, every listener finishes
            // preparing before any of them applies, and the preparation runs on a background
            // executor.
            l.reload(barrier, data, ProfilerFiller.EMPTY, ProfilerFiller.EMPTY, Runnable::run, Runnable::run).join();
        }
        report("reload listeners", e.getListeners().size(), List.of());
    }

    // ---- registry contents from data (painting variants, banner patterns) ----

    /** The game's own data pack is not here: of its data-driven entries, those the mod names (by class). */
    private static void builtInPack() {
        var enchantments = BuiltInRegistries.registry(Registries.ENCHANTMENT);
        // Only Looting is put into the enchantment registry here, with a fixed maximum level of 3,
        // and only when it is missing; the game's own data pack supplies every vanilla enchantment
        // through data.
        if (!enchantments.containsKey(Enchantments.LOOTING)) {
            enchantments.register(Enchantments.LOOTING, new Enchantment(net.minecraft.network.chat.Component.translatable("enchantment.minecraft.looting"), 3));
        }
    }

    private <T> void registryEntries(ResourceKey<Registry<T>> key, String folder, Codec<T> codec) {
        Registry<T> registry = BuiltInRegistries.registry(key);
        List<String> failed = new ArrayList<>();
        int n = 0;
        for (var e : json(folder, failed).entrySet()) {
            var r = codec.parse(JsonOps.INSTANCE, e.getValue());
            if (r.isError()) failed.add(e.getKey() + ": " + r.error().get().message());
            else {
                registry.register(ResourceKey.create(key, e.getKey()), r.getOrThrow());
                n++;
            }
        }
        report(folder.replace('_', ' ') + "s", n, failed);
    }

    // ---- tags ----

    /** Folder under tags/ for each registry: the path for minecraft registries, else namespace/path. */
    static String folderOf(ResourceLocation registry) {
        return registry.getNamespace().equals("minecraft") ? registry.getPath() : registry.getNamespace() + "/" + registry.getPath();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void tags() {
        // tag files by registry, then by tag id: the entries after "replace" is applied across the roots
        Map<ResourceLocation, Map<ResourceLocation, List<JsonElement>>> byRegistry = new LinkedHashMap<>();
        List<String> failed = new ArrayList<>();
        List<ResourceLocation> registries = new ArrayList<>(BuiltInRegistries.REGISTRY.keySet());
        data.listResourceStacks("tags", id -> id.getPath().endsWith(".json")).forEach((file, copies) -> {
            String rest = file.getPath().substring("tags/".length(), file.getPath().length() - ".json".length());
            ResourceLocation registry = null;
            for (ResourceLocation r : registries) {
                String f = folderOf(r) + "/";
                if (rest.startsWith(f) && (registry == null || f.length() > folderOf(registry).length() + 1)) registry = r;
            }
            if (registry == null) {
                failed.add(file + ": no such registry");
                return;
            }
            ResourceLocation tag = ResourceLocation.fromNamespaceAndPath(file.getNamespace(), rest.substring(folderOf(registry).length() + 1));
            List<JsonElement> entries = new ArrayList<>(VanillaTags.entries(registry, tag));
            for (Resource copy : copies) {
                JsonObject o = read(file, copy, failed);
                if (o == null) continue;
                if (o.has("replace") && o.get("replace").getAsBoolean()) entries.clear();
                if (o.has("values")) o.getAsJsonArray("values").forEach(entries::add);
            }
            byRegistry.computeIfAbsent(registry, k -> new LinkedHashMap<>()).put(tag, entries);
        });
        // vanilla tags the mod names that no data file here defines
        VanillaTags.all().forEach((registry, tags) -> tags.forEach((tag, ids) -> {
            var m = byRegistry.computeIfAbsent(registry, k -> new LinkedHashMap<>());
            if (!m.containsKey(tag)) m.put(tag, new ArrayList<>(VanillaTags.entries(registry, tag)));
        }));
        int n = 0;
        for (var e : byRegistry.entrySet()) {
            Registry registry = BuiltInRegistries.registry(ResourceKey.createRegistryKey(e.getKey()));
            Map<ResourceLocation, List<Holder>> resolved = new HashMap<>();
            for (ResourceLocation tag : e.getValue().keySet()) {
                List<Holder> contents = resolve(registry, tag, e.getValue(), resolved, new HashSet<>());
                registry.bindTag(TagKey.create(registry.key(), tag), contents);
                n++;
            }
        }
        report("tags", n, failed);
    }

    /** A tag's holders: its entries, with the tags it names resolved; unknown entries are passed over. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<Holder> resolve(Registry registry, ResourceLocation tag, Map<ResourceLocation, List<JsonElement>> files,
            Map<ResourceLocation, List<Holder>> resolved, Set<ResourceLocation> visiting) {
        List<Holder> done = resolved.get(tag);
        if (done != null) return done;
        Set<Holder> out = new LinkedHashSet<>();
        if (visiting.add(tag)) {
            for (JsonElement entry : files.getOrDefault(tag, List.of())) {
                String s = entry.isJsonObject() ? entry.getAsJsonObject().get("id").getAsString() : entry.getAsString();
                if (s.startsWith("#")) {
                    ResourceLocation inner = ResourceLocation.parse(s.substring(1));
                    if (files.containsKey(inner)) out.addAll(resolve(registry, inner, files, resolved, visiting));
                    else registry.getTag(TagKey.create(registry.key(), inner))
                            .ifPresent(named -> out.addAll(((net.minecraft.core.HolderSet.Named) named).contents()));
                } else {
                    java.util.Optional<Holder> h = registry.getHolder(ResourceKey.create(registry.key(), ResourceLocation.parse(s)));
                    // An id with no registry entry is dropped without a report, even when the
                    // entry lacks "required": false; the game treats a missing required entry as
                    // an error that stops the tag from loading.
                    h.ifPresent(out::add);
                }
            }
            visiting.remove(tag);
        }
        List<Holder> list = List.copyOf(out);
        resolved.put(tag, list);
        return list;
    }

    // ---- data maps ----

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void dataMaps() {
        List<String> failed = new ArrayList<>();
        int n = 0;
        for (DataMapType type : ModLoader.dataMaps().getTypes()) {
            Registry registry = BuiltInRegistries.registry(type.registryKey());
            ResourceLocation file = ResourceLocation.fromNamespaceAndPath(type.id().getNamespace(),
                    "data_maps/" + folderOf(type.registryKey().location()) + "/" + type.id().getPath() + ".json");
            Map<ResourceKey, Object> values = new LinkedHashMap<>();
            for (Resource copy : data.getResourceStack(file)) {
                JsonObject o = read(file, copy, failed);
                if (o == null) continue;
                if (o.has("replace") && o.get("replace").getAsBoolean()) values.clear();
                if (o.has("values")) {
                    for (var v : o.getAsJsonObject("values").entrySet()) {
                        var parsed = type.codec().parse(JsonOps.INSTANCE, v.getValue());
                        // an entry may also be written as {"value": ..., "replace": ...}
                        if (parsed.isError() && v.getValue().isJsonObject() && v.getValue().getAsJsonObject().has("value")) {
                            parsed = type.codec().parse(JsonOps.INSTANCE, v.getValue().getAsJsonObject().get("value"));
                        }
                        if (parsed.isError()) {
                            failed.add(file + " " + v.getKey() + ": " + ((com.mojang.serialization.DataResult) parsed).error().get());
                            continue;
                        }
                        // A value from a later file always overwrites an earlier one for the same
                        // key, and a per-entry "replace" is not read. NeoForge can instead merge
                        // values through the merger of an advanced data map type.
                        for (ResourceKey k : keysOf(registry, v.getKey())) values.put(k, parsed.getOrThrow());
                    }
                }
                if (o.has("remove")) o.getAsJsonArray("remove").forEach(r -> keysOf(registry, r.getAsString()).forEach(values::remove));
            }
            registry.bindDataMap(type, values);
            n += values.isEmpty() ? 0 : 1;
        }
        report("data maps", n, failed);
    }

    /** The entry an id names, or every entry of a "#tag". */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<ResourceKey> keysOf(Registry registry, String s) {
        List<ResourceKey> out = new ArrayList<>();
        if (s.startsWith("#")) {
            registry.getTag(TagKey.create(registry.key(), ResourceLocation.parse(s.substring(1)))).ifPresent(named ->
                    ((net.minecraft.core.HolderSet.Named<?>) named).contents().forEach(h -> h.unwrapKey().ifPresent(out::add)));
        } else {
            out.add(ResourceKey.create(registry.key(), ResourceLocation.parse(s)));
        }
        return out;
    }

    // ---- recipes, loot, advancements ----

    private void recipes(MinecraftServer server) {
        List<String> failed = new ArrayList<>();
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        json("recipe", failed).forEach((id, json) -> {
            var r = Recipe.CODEC.parse(JsonOps.INSTANCE, json);
            if (r.isError()) failed.add(id + ": " + r.error().get().message());
            else recipes.add(new RecipeHolder<>(id, r.getOrThrow()));
        });
        server.getRecipeManager().replaceRecipes(recipes);
        report("recipes", recipes.size(), failed);
    }

    private void lootTables(MinecraftServer server) {
        List<String> failed = new ArrayList<>();
        int[] n = {0};
        json("loot_table", failed).forEach((id, json) -> {
            var r = LootTable.DIRECT_CODEC.parse(JsonOps.INSTANCE, json);
            if (r.isError()) failed.add(id + ": " + r.error().get().message());
            else {
                LootTable t = r.getOrThrow();
                t.setLootTableId(id);
                server.reloadableRegistries().setLootTable(ResourceKey.create(Registries.LOOT_TABLE, id), t);
                n[0]++;
            }
        });
        report("loot tables", n[0], failed);
    }

    /** NeoForge's global loot modifiers: the ids listed in neoforge:loot_modifiers/global_loot_modifiers. */
    private void lootModifiers(MinecraftServer server) {
        List<String> failed = new ArrayList<>();
        List<ResourceLocation> ids = new ArrayList<>();
        ResourceLocation index = ResourceLocation.fromNamespaceAndPath("neoforge", "loot_modifiers/global_loot_modifiers.json");
        for (Resource copy : data.getResourceStack(index)) {
            JsonObject o = read(index, copy, failed);
            if (o == null) continue;
            if (o.has("replace") && o.get("replace").getAsBoolean()) ids.clear();
            o.getAsJsonArray("entries").forEach(e -> {
                ResourceLocation id = ResourceLocation.parse(e.getAsString());
                if (!ids.contains(id)) ids.add(id);
            });
        }
        List<IGlobalLootModifier> modifiers = new ArrayList<>();
        for (ResourceLocation id : ids) {
            ResourceLocation file = ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "loot_modifiers/" + id.getPath() + ".json");
            var res = data.getResource(file);
            JsonObject o = res.isPresent() ? read(file, res.get(), failed) : null;
            if (o == null) {
                if (res.isEmpty()) failed.add(id + ": missing");
                continue;
            }
            if (!conditionsHold(o)) continue;
            var r = IGlobalLootModifier.DIRECT_CODEC.parse(JsonOps.INSTANCE, o);
            if (r.isError()) failed.add(id + ": " + r.error().get().message());
            else modifiers.add(r.getOrThrow());
        }
        server.reloadableRegistries().setLootModifiers(modifiers);
        report("loot modifiers", modifiers.size(), failed);
    }

    private void advancements(MinecraftServer server) {
        List<String> failed = new ArrayList<>();
        int[] n = {0};
        json("advancement", failed).forEach((id, json) -> {
            var r = Advancement.CODEC.parse(JsonOps.INSTANCE, json);
            if (r.isError()) failed.add(id + ": " + r.error().get().message());
            else {
                server.getAdvancements().add(new AdvancementHolder(id, r.getOrThrow()));
                n[0]++;
            }
        });
        report("advancements", n[0], failed);
    }

    /** Every assets/<namespace>/lang/en_us.json on the class path, merged, into the stand-in's Language. */
    private void language() {
        ClassPathResources assets = ClassPathResources.scan("assets");
        Map<String, String> entries = new HashMap<>();
        List<String> failed = new ArrayList<>();
        assets.listResourceStacks("lang", id -> id.getPath().equals("lang/en_us.json")).forEach((file, copies) -> {
            for (Resource copy : copies.reversed()) {
                JsonObject o = read(file, copy, failed);
                if (o != null) o.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
            }
        });
        Language.inject(new Language(entries));
        report("translations", entries.size(), failed);
    }

    // ---- reading ----

    /**
     * Every JSON file under the folder, by id without the folder and ".json"; the first class path root
     * that has a file wins, and files whose NeoForge load conditions fail are left out.
     */
    private Map<ResourceLocation, JsonElement> json(String folder, List<String> failed) {
        Map<ResourceLocation, JsonElement> out = new LinkedHashMap<>();
        data.listResources(folder, id -> id.getPath().endsWith(".json")).forEach((file, res) -> {
            String p = file.getPath();
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getNamespace(),
                    p.substring(folder.length() + 1, p.length() - ".json".length()));
            JsonObject o = read(file, res, failed);
            if (o != null && conditionsHold(o)) out.put(id, o);
        });
        return out;
    }

    private static JsonObject read(ResourceLocation file, Resource res, List<String> failed) {
        try (Reader r = res.openAsReader()) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            failed.add(file + ": " + e.getMessage());
            return null;
        }
    }

    /** NeoForge's "neoforge:conditions": mod_loaded, not, and, or, true, false. */
    static boolean conditionsHold(JsonObject o) {
        if (!o.has("neoforge:conditions")) return true;
        for (JsonElement c : o.getAsJsonArray("neoforge:conditions")) if (!holds(c.getAsJsonObject())) return false;
        return true;
    }

    private static boolean holds(JsonObject c) {
        String type = c.get("type").getAsString();
        return switch (type) {
            case "neoforge:mod_loaded" -> ModList.get().isLoaded(c.get("modid").getAsString());
            case "neoforge:not" -> !holds(c.getAsJsonObject("value"));
            case "neoforge:and" -> {
                for (JsonElement e : c.getAsJsonArray("values")) if (!holds(e.getAsJsonObject())) yield false;
                yield true;
            }
            case "neoforge:or" -> {
                for (JsonElement e : c.getAsJsonArray("values")) if (holds(e.getAsJsonObject())) yield true;
                yield false;
            }
            case "neoforge:true" -> true;
            // Any other condition type counts as false here and leaves the file out, including
            // NeoForge's item_exists and tag_empty conditions, which NeoForge evaluates.
            default -> false;
        };
    }

    private void report(String what, int loaded, List<String> failed) {
        if (quiet && failed.isEmpty()) return;
        System.err.println("[data] " + loaded + " " + what + (failed.isEmpty() ? ""
                : ", " + failed.size() + " not read (first: " + failed.getFirst() + ")"));
    }
}
