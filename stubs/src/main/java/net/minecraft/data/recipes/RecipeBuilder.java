// Stand-in for Minecraft: net.minecraft.data.recipes.RecipeBuilder, with only what the mod calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import java.util.Map;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.Criterion;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;

/**
 * A recipe being built. Builders write the recipe's JSON and read it back through the serializer
 * named by its "type", so the output gets the same recipe object the game would load.
 */
public interface RecipeBuilder {
    RecipeBuilder unlockedBy(String name, Criterion<?> criterion);

    RecipeBuilder group(String group);

    Item getResult();

    void save(RecipeOutput output, ResourceLocation id);

    default void save(RecipeOutput output) {
        save(output, BuiltInRegistries.ITEM.getKey(getResult()));
    }

    default void save(RecipeOutput output, String id) {
        ResourceLocation given = ResourceLocation.parse(id);
        if (given.equals(BuiltInRegistries.ITEM.getKey(getResult())))
            throw new IllegalStateException("Recipe " + id + " should remove its 'save' argument as it is equal to default one");
        save(output, given);
    }

    static JsonObject item(ItemLike item) {
        JsonObject json = new JsonObject();
        json.addProperty("item", BuiltInRegistries.ITEM.getKey(item.asItem()).toString());
        return json;
    }

    static JsonObject tag(TagKey<Item> tag) {
        JsonObject json = new JsonObject();
        json.addProperty("tag", tag.location().toString());
        return json;
    }

    static JsonElement ingredient(Ingredient ingredient) {
        return Ingredient.CODEC_NONEMPTY.encodeStart(JsonOps.INSTANCE, ingredient).getOrThrow();
    }

    static JsonObject result(Item item, int count) {
        JsonObject json = new JsonObject();
        json.addProperty("id", BuiltInRegistries.ITEM.getKey(item).toString());
        if (count != 1) json.addProperty("count", count);
        return json;
    }

    /** The recipe the JSON describes, read by the serializer its "type" names. */
    static Recipe<?> decode(JsonObject json) {
        return Recipe.CODEC.parse(JsonOps.INSTANCE, json).getOrThrow();
    }

    /** Hands the recipe to the output, its unlock criteria going into the recipe advancement. */
    static void save(RecipeOutput output, ResourceLocation id, JsonObject json, RecipeCategory category,
            Map<String, Criterion<?>> criteria) {
        if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + id);
        AdvancementHolder advancement = RecipeAdvancements.build(output, id, category, criteria);
        output.accept(id, decode(json), advancement);
    }
}
