// Stand-in for the JEI mod API: mezz.jei.api.registration.IRecipeCatalystRegistration, with only what the mod calls.
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.recipe.RecipeType;
import net.minecraft.world.level.ItemLike;

/** Collects what crafts each recipe type (the machines shown beside it). */
public class IRecipeCatalystRegistration {
    public final Map<RecipeType<?>, List<ItemLike>> catalysts = new LinkedHashMap<>();

    public void addRecipeCatalysts(RecipeType<?> type, ItemLike... items) {
        catalysts.computeIfAbsent(type, t -> new ArrayList<>()).addAll(List.of(items));
    }
}
