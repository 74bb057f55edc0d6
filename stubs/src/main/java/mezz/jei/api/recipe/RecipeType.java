// Stand-in for the JEI mod API: mezz.jei.api.recipe.RecipeType, with only what the mod calls.
package mezz.jei.api.recipe;

public class RecipeType<T0> {
}
