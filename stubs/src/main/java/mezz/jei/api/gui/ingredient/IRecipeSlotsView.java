// Stand-in for the JEI mod API: mezz.jei.api.gui.ingredient.IRecipeSlotsView, with only what the mod calls.
package mezz.jei.api.gui.ingredient;

public class IRecipeSlotsView {
}
