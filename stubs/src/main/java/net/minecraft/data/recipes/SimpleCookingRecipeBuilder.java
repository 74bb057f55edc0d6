// Stand-in for Minecraft: net.minecraft.data.recipes.SimpleCookingRecipeBuilder, with only what the mod calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

/** A furnace-like recipe: one ingredient, cooking time and experience. */
public class SimpleCookingRecipeBuilder extends HeldRecipeBuilder<SimpleCookingRecipeBuilder> {
    private final String type;
    private final Ingredient ingredient;
    private final float experience;
    private final int cookingTime;

    public SimpleCookingRecipeBuilder(String type, RecipeCategory category, Ingredient ingredient, ItemLike result,
            float experience, int cookingTime) {
        super(category, result);
        this.type = type;
        this.ingredient = ingredient;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    public static SimpleCookingRecipeBuilder smelting(Ingredient ingredient, RecipeCategory category, ItemLike result,
            float experience, int cookingTime) {
        return new SimpleCookingRecipeBuilder("minecraft:smelting", category, ingredient, result, experience, cookingTime);
    }

    @Override
    public void save(RecipeOutput output, ResourceLocation id) {
        // The book category is "blocks" only when the ItemLike passed is itself a BlockItem, and
        // is never "food"; Minecraft's builder tests result.asItem() and files food results under
        // "food".
        JsonObject json = json(type, result instanceof BlockItem ? "blocks" : "misc");
        json.add("ingredient", RecipeBuilder.ingredient(ingredient));
        json.add("result", RecipeBuilder.result(result, 1));
        json.addProperty("experience", experience);
        json.addProperty("cookingtime", cookingTime);
        write(output, id, json);
    }
}
