// Stand-in for Minecraft: net.minecraft.data.recipes.RecipeOutput, with only what the mod calls.
package net.minecraft.data.recipes;

import java.util.Arrays;
import java.util.stream.Stream;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.neoforged.neoforge.common.conditions.ICondition;
import org.jetbrains.annotations.Nullable;

/** Where recipe builders hand their recipes, with the unlock advancement and load conditions. */
public interface RecipeOutput {
    void accept(ResourceLocation id, Recipe<?> recipe, @Nullable AdvancementHolder advancement, ICondition... conditions);

    Advancement.Builder advancement();

    default void accept(ResourceLocation id, Recipe<?> recipe, @Nullable AdvancementHolder advancement) {
        accept(id, recipe, advancement, new ICondition[0]);
    }

    /** This output, adding the given conditions to every recipe passed through. */
    default RecipeOutput withConditions(ICondition... conditions) {
        RecipeOutput self = this;
        return new RecipeOutput() {
            @Override
            public void accept(ResourceLocation id, Recipe<?> recipe, @Nullable AdvancementHolder advancement, ICondition... more) {
                self.accept(id, recipe, advancement,
                    Stream.concat(Arrays.stream(conditions), Arrays.stream(more)).toArray(ICondition[]::new));
            }

            @Override
            public Advancement.Builder advancement() {
                return self.advancement();
            }
        };
    }
}
