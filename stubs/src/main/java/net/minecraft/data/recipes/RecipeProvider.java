// Stand-in for Minecraft: net.minecraft.data.recipes.RecipeProvider, with only what the mod calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.advancements.critereon.ItemPredicate;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.common.conditions.ICondition;
import org.jetbrains.annotations.Nullable;

/** Writes data/{ns}/recipe/{path}.json for each recipe buildRecipes hands to its output. */
public abstract class RecipeProvider implements DataProvider {
    /** The parent of every recipe unlock advancement. */
    static final ResourceLocation ROOT = ResourceLocation.withDefaultNamespace("recipes/root");

    protected final PackOutput output;
    protected final CompletableFuture<HolderLookup.Provider> registries;

    protected RecipeProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        this.output = output;
        this.registries = registries;
    }

    protected abstract void buildRecipes(RecipeOutput output);

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(ItemLike item) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(item);
    }

    protected static Criterion<InventoryChangeTrigger.TriggerInstance> has(TagKey<Item> tag) {
        return InventoryChangeTrigger.TriggerInstance.hasItems(ItemPredicate.Builder.item().of(tag));
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenCompose(provider -> {
            var ops = provider.createSerializationContext(JsonOps.INSTANCE);
            PackOutput.PathProvider recipes = output.createPathProvider(PackOutput.Target.DATA_PACK, "recipe");
            PackOutput.PathProvider advancements = output.createPathProvider(PackOutput.Target.DATA_PACK, "advancement");
            Set<ResourceLocation> seen = new HashSet<>();
            List<CompletableFuture<?>> writes = new ArrayList<>();
            buildRecipes(new RecipeOutput() {
                @Override
                public void accept(ResourceLocation id, Recipe<?> recipe, @Nullable AdvancementHolder advancement, ICondition... conditions) {
                    if (!seen.add(id)) throw new IllegalStateException("Duplicate recipe " + id);
                    JsonElement body = Recipe.CODEC.encodeStart(ops, recipe).getOrThrow();
                    JsonObject json = new JsonObject();
                    if (conditions.length > 0) {
                        JsonArray list = new JsonArray();
                        for (ICondition c : conditions) list.add(c.toJson());
                        json.add("neoforge:conditions", list);
                    }
                    body.getAsJsonObject().asMap().forEach(json::add);
                    writes.add(DataProvider.saveStable(cache, json, recipes.json(id)));
                    if (advancement != null) {
                        JsonObject adv = Advancement.CODEC.encodeStart(ops, advancement.value()).getOrThrow().getAsJsonObject();
                        if (conditions.length > 0) adv.add("neoforge:conditions", json.get("neoforge:conditions"));
                        writes.add(DataProvider.saveStable(cache, adv, advancements.json(advancement.id())));
                    }
                }

                @Override
                public Advancement.Builder advancement() {
                    return Advancement.Builder.recipeAdvancement().parent(ROOT);
                }
            });
            return CompletableFuture.allOf(writes.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String getName() {
        return "Recipes";
    }
}
