// Part of the stand-in for Minecraft's recipe builders (net.minecraft.data.recipes): what every builder
// holds - its category, result, unlock criteria and group - and how it writes them.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.Criterion;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

abstract class HeldRecipeBuilder<B extends HeldRecipeBuilder<B>> implements RecipeBuilder {
    protected final RecipeCategory category;
    protected final Item result;
    private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
    private String group;

    HeldRecipeBuilder(RecipeCategory category, ItemLike result) {
        this.category = category;
        this.result = result.asItem();
    }

    @SuppressWarnings("unchecked")
    @Override
    public B unlockedBy(String name, Criterion<?> criterion) {
        criteria.put(name, criterion);
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public B group(String group) {
        this.group = group;
        return (B) this;
    }

    @Override
    public Item getResult() {
        return result;
    }

    /** A new recipe JSON of the type, with the category when given and the group when set. */
    JsonObject json(String type, String category) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        if (category != null) json.addProperty("category", category);
        if (group != null) json.addProperty("group", group);
        return json;
    }

    /** Writes the recipe with its unlock advancement. */
    void write(RecipeOutput output, ResourceLocation id, JsonObject json) {
        RecipeBuilder.save(output, id, json, category, criteria);
    }
}
