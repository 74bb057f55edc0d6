// Stand-in for Minecraft: net.minecraft.data.recipes.ShapedRecipeBuilder, with only what the mod calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/** A crafting recipe with a pattern of rows, each character standing for an ingredient. */
public class ShapedRecipeBuilder extends HeldRecipeBuilder<ShapedRecipeBuilder> {
    private final int count;
    private final List<String> rows = new ArrayList<>();
    private final Map<Character, JsonObject> key = new LinkedHashMap<>();

    public ShapedRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        super(category, result);
        this.count = count;
    }

    public static ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) {
        return shaped(category, result, 1);
    }

    public static ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result, int count) {
        return new ShapedRecipeBuilder(category, result, count);
    }

    public ShapedRecipeBuilder define(char symbol, ItemLike item) {
        return define(symbol, RecipeBuilder.item(item));
    }

    public ShapedRecipeBuilder define(char symbol, TagKey<Item> tag) {
        return define(symbol, RecipeBuilder.tag(tag));
    }

    private ShapedRecipeBuilder define(char symbol, JsonObject ingredient) {
        if (symbol == ' ') throw new IllegalArgumentException("Symbol ' ' is reserved for empty slots");
        if (key.put(symbol, ingredient) != null) throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined");
        return this;
    }

    public ShapedRecipeBuilder pattern(String row) {
        if (!rows.isEmpty() && row.length() != rows.get(0).length())
            throw new IllegalArgumentException("Pattern must be the same width on every line");
        rows.add(row);
        return this;
    }

    @Override
    public void save(RecipeOutput output, ResourceLocation id) {
        // Only pattern symbols are checked against the key, so a symbol defined but never used in
        // the pattern passes here; Minecraft's shaped recipe rejects a key that defines symbols
        // the pattern does not use.
        for (String row : rows)
            for (char c : row.toCharArray())
                if (c != ' ' && !key.containsKey(c)) throw new IllegalStateException("Pattern of " + id + " uses undefined symbol '" + c + "'");
        JsonObject json = json("minecraft:crafting_shaped", category.craftingCategory());
        JsonObject keys = new JsonObject();
        key.forEach((c, i) -> keys.add(String.valueOf(c), i));
        json.add("key", keys);
        JsonArray pattern = new JsonArray();
        rows.forEach(pattern::add);
        json.add("pattern", pattern);
        json.add("result", RecipeBuilder.result(result, count));
        write(output, id, json);
    }
}
