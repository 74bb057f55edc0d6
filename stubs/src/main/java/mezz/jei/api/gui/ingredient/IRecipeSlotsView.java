// Stand-in for the JEI mod API: mezz.jei.api.gui.ingredient.IRecipeSlotsView, with only what the mod calls.
package mezz.jei.api.gui.ingredient;

/** The slots of a laid-out recipe, as the category draws them. */
public interface IRecipeSlotsView {
}
