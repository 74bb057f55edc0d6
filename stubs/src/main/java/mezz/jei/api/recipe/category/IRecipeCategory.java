// Stand-in for the JEI mod API: mezz.jei.api.recipe.category.IRecipeCategory, with only what the mod calls.
package mezz.jei.api.recipe.category;

public class IRecipeCategory<T0> {
}
