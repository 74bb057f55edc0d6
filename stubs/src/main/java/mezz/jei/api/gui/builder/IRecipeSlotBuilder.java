// Stand-in for the JEI mod API: mezz.jei.api.gui.builder.IRecipeSlotBuilder, with only what the mod calls.
package mezz.jei.api.gui.builder;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.recipe.RecipeIngredientRole;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** One slot of a recipe layout: its role, place and what it shows. */
public class IRecipeSlotBuilder {
    public final RecipeIngredientRole role;
    public final int x, y;
    public final List<Ingredient> ingredients = new ArrayList<>();
    public final List<ItemStack> stacks = new ArrayList<>();

    public IRecipeSlotBuilder(RecipeIngredientRole role, int x, int y) {
        this.role = role;
        this.x = x;
        this.y = y;
    }

    public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
        ingredients.add(ingredient);
        return this;
    }

    public IRecipeSlotBuilder addItemStack(ItemStack stack) {
        stacks.add(stack);
        return this;
    }
}
