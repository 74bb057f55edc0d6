// Stand-in for Minecraft: the recipe unlock advancements of net.minecraft.data.recipes.RecipeBuilder.
package net.minecraft.data.recipes;

import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementRequirements;
import net.minecraft.advancements.AdvancementRewards;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.critereon.RecipeUnlockedTrigger;
import net.minecraft.resources.ResourceLocation;

final class RecipeAdvancements {
    private RecipeAdvancements() {
    }

    /**
     * The advancement recipes/{category}/{id}: met by having the recipe or any of the criteria, and
     * rewarding the recipe.
     */
    static AdvancementHolder build(RecipeOutput output, ResourceLocation id, RecipeCategory category,
            Map<String, Criterion<?>> criteria) {
        Advancement.Builder b = output.advancement()
            .addCriterion("has_the_recipe", RecipeUnlockedTrigger.unlocked(id))
            .rewards(AdvancementRewards.Builder.recipe(id))
            .requirements(AdvancementRequirements.Strategy.OR);
        criteria.forEach(b::addCriterion);
        return b.build(id.withPrefix("recipes/" + category.getFolderName() + "/"));
    }
}
