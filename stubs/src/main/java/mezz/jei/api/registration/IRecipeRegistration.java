// Stand-in for the JEI mod API: mezz.jei.api.registration.IRecipeRegistration, with only what the mod calls.
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeType;
import net.minecraft.network.chat.Component;

/** Collects the recipes per type and the information pages per ingredient. */
public class IRecipeRegistration {
    public record Info(List<?> ingredients, IIngredientType<?> type, List<Component> lines) {}

    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final List<Info> info = new ArrayList<>();

    public <T> void addRecipes(RecipeType<T> type, List<T> added) {
        recipes.computeIfAbsent(type, t -> new ArrayList<>()).addAll(added);
    }

    public <T> void addIngredientInfo(T ingredient, IIngredientType<T> type, Component... lines) {
        addIngredientInfo(List.of(ingredient), type, lines);
    }

    public <T> void addIngredientInfo(List<T> ingredients, IIngredientType<T> type, Component... lines) {
        info.add(new Info(List.copyOf(ingredients), type, List.of(lines)));
    }
}
