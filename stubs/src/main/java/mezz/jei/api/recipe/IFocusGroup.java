// Stand-in for the JEI mod API: mezz.jei.api.recipe.IFocusGroup, with only what the mod calls.
package mezz.jei.api.recipe;

/** What the player is looking up when a recipe is shown. */
public interface IFocusGroup {
}
