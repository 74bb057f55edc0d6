// Stand-in for Minecraft: net.minecraft.data.recipes.SingleItemRecipeBuilder, with only what the mod calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

/** A one-ingredient recipe, such as the stonecutter's. */
public class SingleItemRecipeBuilder extends HeldRecipeBuilder<SingleItemRecipeBuilder> {
    private final String type;
    private final Ingredient ingredient;
    private final int count;

    public SingleItemRecipeBuilder(String type, RecipeCategory category, Ingredient ingredient, ItemLike result, int count) {
        super(category, result);
        this.type = type;
        this.ingredient = ingredient;
        this.count = count;
    }

    public static SingleItemRecipeBuilder stonecutting(Ingredient ingredient, RecipeCategory category, ItemLike result) {
        return stonecutting(ingredient, category, result, 1);
    }

    public static SingleItemRecipeBuilder stonecutting(Ingredient ingredient, RecipeCategory category, ItemLike result, int count) {
        return new SingleItemRecipeBuilder("minecraft:stonecutting", category, ingredient, result, count);
    }

    @Override
    public void save(RecipeOutput output, ResourceLocation id) {
        JsonObject json = json(type, null);
        json.add("ingredient", RecipeBuilder.ingredient(ingredient));
        json.add("result", RecipeBuilder.result(result, count));
        write(output, id, json);
    }
}
