/*
 * Generates compatibility data for four optional mods from two static tables. CHISEL_GROUPS feeds
 * one Chipped workbench recipe with a tag ingredient per group. It also feeds one Rechiseled
 * chiseling file per group, whose entries link to slab and stair variants when BuildingBlocks has
 * both. CONNECTED feeds, per texture, a Fusion connecting model and model modifier in a separate
 * resource pack folder, plus Fusion and CTM texture metadata in the mod's assets. run() collects
 * every write as a future and completes once all of them have.
 */
package de.pelderix.medici.datagen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import de.pelderix.medici.building.BuildingBlocks;
import de.pelderix.medici.building.Def;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

/**
 * External-mod compatibility for the building set: a Chipped workbench
 * recipe keyed to the chisel groups, Rechiseled chiseling groups, Fusion
 * connecting models and CTM texture metadata.
 */
public final class BuildingCompatData implements DataProvider {

    /** Chisel groups: each group's blocks can be chiseled into one another.
     *  Group names double as tag keys for the Chipped workbench. */
    public static final Map<String, List<String>> CHISEL_GROUPS = new LinkedHashMap<>();
    static {
        // Groups keep insertion order, which fixes the order of the Chipped ingredients. Each key
        // becomes both the tag path medici:chisel/<key> and the Rechiseled file name.
        CHISEL_GROUPS.put("istrian_stone", List.of("istrian_stone", "polished_istrian_stone",
            "istrian_ashlar", "cracked_istrian_stone", "mossy_istrian_stone", "istrian_quoin",
            "quatrefoil_panel", "quay_paving"));
        CHISEL_GROUPS.put("venetian_bricks", List.of("venetian_bricks", "large_venetian_bricks",
            "herringbone_bricks", "worn_venetian_bricks", "plastered_venetian_bricks", "sooty_venetian_bricks",
            "brick_stone_banding"));
        // A single group holds every plaster colour: each colour c contributes the id c_plaster.
        CHISEL_GROUPS.put("plaster", BuildingBlocks.PLASTER_COLOURS.stream()
            .map(c -> c + "_plaster").toList());
        // Weathered plaster gets a separate group per colour, so its peeling and waterline forms
        // chisel into each other but not into plain plaster.
        for (var c : BuildingBlocks.PLASTER_COLOURS) {
            CHISEL_GROUPS.put(c + "_plaster_weathering",
                List.of("peeling_" + c + "_plaster", c + "_plaster_waterline"));
        }
        // Each marble name serves as its own group key, pairing only the raw and polished forms.
        for (var m : BuildingBlocks.MARBLES) {
            CHISEL_GROUPS.put(m, List.of(m, "polished_" + m));
        }
        CHISEL_GROUPS.put("inlaid_marble", List.of("inlaid_marble_wheel", "inlaid_marble_star",
            "inlaid_marble_squares", "inlaid_marble_chevron", "inlaid_marble_hexagon",
            "inlaid_marble_lozenge", "lozenge_marble_facade"));
        CHISEL_GROUPS.put("terrazzo", List.of("rose_terrazzo", "green_terrazzo",
            "black_terrazzo", "ivory_terrazzo", "mosaic_terrazzo"));
        CHISEL_GROUPS.put("mosaic", List.of("gold_leaf_mosaic", "blue_mosaic", "star_vault_mosaic",
            "vine_border_mosaic"));
        CHISEL_GROUPS.put("trachyte", List.of("trachyte_paving", "trachyte_setts",
            "trachyte_flags", "bordered_trachyte", "cobble_lane"));
        CHISEL_GROUPS.put("canal_wall", List.of("canal_wall", "canal_wall_waterline"));
        CHISEL_GROUPS.put("larch", List.of("larch_planks", "larch_deck"));
        CHISEL_GROUPS.put("walnut", List.of("walnut_planks", "walnut_panelling",
            "painted_ceiling_stars", "painted_ceiling_vines", "painted_ceiling_checks"));
        CHISEL_GROUPS.put("damask", List.of("crimson_damask", "green_damask", "gold_damask", "blue_damask"));
        CHISEL_GROUPS.put("leaded_glass", List.of("leaded_glass", "red_leaded_glass",
            "blue_leaded_glass", "amber_leaded_glass", "green_leaded_glass"));
    }

    /** Connected-texture blocks: texture name -> {render layer, block id}. */
    public static final Map<String, String[]> CONNECTED = new LinkedHashMap<>();
    static {
        // Each value is {layer, block id}; in every entry here the block id equals the texture
        // name, e.g. "polished_" + m maps to block "polished_" + m.
        CONNECTED.put("istrian_ashlar", new String[] {"SOLID", "istrian_ashlar"});
        for (var m : BuildingBlocks.MARBLES) {
            CONNECTED.put("polished_" + m, new String[] {"SOLID", "polished_" + m});
        }
        // TRANSLUCENT gives the Fusion model a translucent render_type and is written as the CTM
        // layer.
        CONNECTED.put("leaded_glass", new String[] {"TRANSLUCENT", "leaded_glass"});
        for (var c : BuildingBlocks.GLASS_COLOURS) {
            CONNECTED.put(c + "_leaded_glass", new String[] {"TRANSLUCENT", c + "_leaded_glass"});
        }
    }

    private final PackOutput out;

    public BuildingCompatData(PackOutput out, CompletableFuture<HolderLookup.Provider> lookup, ExistingFileHelper files) {
        this.out = out;
    }

    static JsonArray strings(List<String> values) {
        JsonArray a = new JsonArray();
        values.forEach(a::add);
        return a;
    }

    /**
     * A NeoForge load condition, attached to the Chipped recipe so that the recipe loads only when
     * Chipped is present.
     */
    static JsonObject modLoaded(String modid) {
        JsonObject cond = new JsonObject();
        cond.addProperty("type", "neoforge:mod_loaded");
        cond.addProperty("modid", modid);
        return cond;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        List<CompletableFuture<?>> jobs = new ArrayList<>();
        // data and assets resolve to the medici namespace inside the generated data and resource
        // packs. fusionAssets instead sits under resourcepacks/medici_fusion in the output root,
        // so the Fusion models and modifiers form a pack of their own.
        Path data = out.getOutputFolder(PackOutput.Target.DATA_PACK).resolve("medici");
        Path assets = out.getOutputFolder(PackOutput.Target.RESOURCE_PACK).resolve("medici");
        Path fusionAssets = out.getOutputFolder().resolve("resourcepacks/medici_fusion/assets").resolve("medici");

        // Chipped: one workbench recipe keyed to every chisel group.
        {
            JsonObject j = new JsonObject();
            JsonArray conds = new JsonArray();
            conds.add(modLoaded("chipped"));
            j.add("neoforge:conditions", conds);
            j.addProperty("type", "chipped:workbench");
            JsonArray ingredients = new JsonArray();
            for (String g : CHISEL_GROUPS.keySet()) {
                JsonObject i = new JsonObject();
                i.addProperty("tag", "medici:chisel/" + g);
                ingredients.add(i);
            }
            j.add("ingredients", ingredients);
            jobs.add(DataProvider.saveStable(cache, j,
                data.resolve("recipe/compat/chipped/venetian_building_set.json")));
        }

        // Rechiseled: one chain per group.
        CHISEL_GROUPS.forEach((group, ids) -> {
            JsonObject j = new JsonObject();
            j.addProperty("type", "rechiseled:chiseling");
            j.addProperty("overwrite", false);
            JsonArray entries = new JsonArray();
            // Each block id in the group becomes one entry: a bare id string, or an object with
            // slab and stairs, as decided by rechiseledEntry.
            for (String id : ids) {
                entries.add(rechiseledEntry(id));
            }
            j.add("entries", entries);
            jobs.add(DataProvider.saveStable(cache, j,
                data.resolve("chiseling_recipes/" + group + ".json")));
        });

        // Fusion and CTM: four files per connected texture.
        CONNECTED.forEach((texture, parts) -> {
            String layer = parts[0];
            String block = parts[1];
            JsonObject model = new JsonObject();
            model.addProperty("type", "fusion:connecting");
            model.addProperty("loader", "fusion:model");
            model.addProperty("parent", "minecraft:block/cube_all");
            JsonObject textures = new JsonObject();
            textures.addProperty("all", "medici:block/" + texture + "_connected");
            model.add("textures", textures);
            // SOLID matches neither check, so its models carry no render_type and rely on the
            // parent's default.
            if (layer.equals("CUTOUT")) model.addProperty("render_type", "minecraft:cutout");
            if (layer.equals("TRANSLUCENT")) model.addProperty("render_type", "minecraft:translucent");
            jobs.add(DataProvider.saveStable(cache, model,
                fusionAssets.resolve("models/block/" + block + "_connected.json")));

            // Points the block medici:<block> at the generated connected model as its default
            // model override.
            JsonObject modifier = new JsonObject();
            modifier.add("targets", strings(List.of("medici:" + block)));
            modifier.addProperty("default_model_overrides", "medici:block/" + block + "_connected");
            jobs.add(DataProvider.saveStable(cache, modifier,
                fusionAssets.resolve("fusion/model_modifiers/blocks/" + block + ".json")));

            // This metadata marks <texture>_connected.png as a pieced connecting texture for
            // Fusion. The CTM metadata below sits on the base <texture>.png and points at a
            // separate <texture>_ctm texture.
            JsonObject fusion = new JsonObject();
            JsonObject f = new JsonObject();
            f.addProperty("type", "connecting");
            f.addProperty("layout", "pieced");
            fusion.add("fusion", f);
            jobs.add(DataProvider.saveStable(cache, fusion,
                assets.resolve("textures/block/" + texture + "_connected.png.mcmeta")));

            JsonObject ctm = new JsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("ctm_version", 1);
            c.addProperty("type", "CTM");
            c.addProperty("layer", layer);
            c.add("textures", strings(List.of("medici:block/" + texture + "_ctm")));
            ctm.add("ctm", c);
            jobs.add(DataProvider.saveStable(cache, ctm,
                assets.resolve("textures/block/" + texture + ".png.mcmeta")));
        });

        // The returned future finishes when every save does and fails if any of them fails.
        return CompletableFuture.allOf(jobs.toArray(CompletableFuture[]::new));
    }

    /** A block with both slab and stairs variants chains to them with a slab
     *  worth of 0.5; everything else is a plain block entry. */
    static JsonElement rechiseledEntry(String id) {
        // Lookups go by stem, so "venetian_bricks" looks for venetian_brick_slab and
        // venetian_brick_stairs; if either is absent, the block gets a bare entry.
        Def slab = BuildingBlocks.BY_ID.get(stem(id) + "_slab");
        Def stairs = BuildingBlocks.BY_ID.get(stem(id) + "_stairs");
        if (slab == null || stairs == null) {
            return new JsonPrimitive("medici:" + id);
        }
        JsonObject e = new JsonObject();
        e.addProperty("block", "medici:" + id);
        e.addProperty("slab", "medici:" + slab.id);
        e.addProperty("slab_worth", 0.5);
        e.addProperty("stairs", "medici:" + stairs.id);
        return e;
    }

    /** The id's stem for slab and stairs lookups ("venetian_bricks" ->
     *  "venetian_brick", "larch_planks" -> "larch"). */
    static String stem(String id) {
        // "_planks" is checked first and removes the whole suffix, e.g. "walnut_planks" becomes
        // "walnut".
        if (id.endsWith("_planks")) return id.substring(0, id.length() - "_planks".length());
        // Matches any id ending in "bricks", with or without an underscore, and drops only the
        // final "s", e.g. "herringbone_bricks" becomes "herringbone_brick".
        if (id.endsWith("bricks")) return id.substring(0, id.length() - 1);
        // Only this exact id is special-cased. Other ids pass through unchanged, so
        // "istrian_stone" looks up istrian_stone_slab.
        if (id.equals("terracotta_roof_tiles")) return "terracotta_roof_tile";
        return id;
    }

    @Override
    public String getName() {
        return "Medici building set: Chipped, Rechiseled, Fusion, CTM";
    }
}
