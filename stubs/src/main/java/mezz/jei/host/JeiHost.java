// Stand-in for the JEI mod's own side (part of the host program, started by OtherMods when "jei"
// counts as loaded): finds the @JeiPlugin classes and calls their registration methods, holding
// what they register. Showing recipes on a screen is not done here.
package mezz.jei.host;

import java.util.ArrayList;
import java.util.List;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.OtherMods;

public final class JeiHost {
    private JeiHost() {}

    public static final List<IModPlugin> PLUGINS = new ArrayList<>();
    private static IRecipeCategoryRegistration categories = new IRecipeCategoryRegistration();
    private static IRecipeRegistration recipes = new IRecipeRegistration();
    private static IRecipeCatalystRegistration catalysts = new IRecipeCatalystRegistration();

    private static Level seen;

    /**
     * Finds the plugins and runs them now; JEI runs them again whenever the client's world has
     * changed since (it reloads on joining a world). Registration only collects, so it runs on
     * either side here.
     */
    public static void start() {
        reload();
    }

    private static void current() {
        if (Minecraft.getInstance().level != seen) reload();
    }

    /** Finds the plugins (once) and runs their registrations afresh, reading the client's level. */
    public static synchronized void reload() {
        if (PLUGINS.isEmpty()) {
            for (Class<?> c : OtherMods.annotated("Lmezz/jei/api/JeiPlugin;")) {
                if (c.isAnnotationPresent(JeiPlugin.class) && IModPlugin.class.isAssignableFrom(c))
                    PLUGINS.add(OtherMods.build(c, IModPlugin.class));
            }
        }
        seen = Minecraft.getInstance().level;
        categories = new IRecipeCategoryRegistration();
        recipes = new IRecipeRegistration();
        catalysts = new IRecipeCatalystRegistration();
        for (IModPlugin p : PLUGINS) p.registerCategories(categories);
        for (IModPlugin p : PLUGINS) p.registerRecipes(recipes);
        for (IModPlugin p : PLUGINS) p.registerRecipeCatalysts(catalysts);
    }

    public static List<IRecipeCategory<?>> categories() { current(); return categories.categories; }

    public static IRecipeRegistration recipes() { current(); return recipes; }

    public static IRecipeCatalystRegistration catalysts() { current(); return catalysts; }

    /** The category of a recipe type, or null. */
    @SuppressWarnings("unchecked")
    public static <T> IRecipeCategory<T> category(RecipeType<T> type) {
        for (IRecipeCategory<?> c : categories()) if (c.getRecipeType().equals(type)) return (IRecipeCategory<T>) c;
        return null;
    }

    /** Lays out one recipe the way its category does when JEI shows it. */
    public static <T> IRecipeLayoutBuilder layout(IRecipeCategory<T> category, T recipe) {
        IRecipeLayoutBuilder b = new IRecipeLayoutBuilder();
        category.setRecipe(b, recipe, null);
        return b;
    }
}
