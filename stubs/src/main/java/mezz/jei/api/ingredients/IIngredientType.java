// Stand-in for the JEI mod API: mezz.jei.api.ingredients.IIngredientType, with only what the mod calls.
package mezz.jei.api.ingredients;

/** A kind of ingredient, by the class of its values. */
public interface IIngredientType<T> {
    Class<? extends T> getIngredientClass();
}
