// Stand-in for the JEI mod API: mezz.jei.api.recipe.RecipeIngredientRole, with only what the mod calls.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    INPUT, OUTPUT, CATALYST
}
