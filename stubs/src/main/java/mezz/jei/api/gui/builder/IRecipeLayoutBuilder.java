// Stand-in for the JEI mod API: mezz.jei.api.gui.builder.IRecipeLayoutBuilder, with only what the mod calls.
package mezz.jei.api.gui.builder;

public class IRecipeLayoutBuilder {
}
