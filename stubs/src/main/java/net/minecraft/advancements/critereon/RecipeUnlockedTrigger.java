// Stand-in for Minecraft: net.minecraft.advancements.critereon.RecipeUnlockedTrigger, with only what the mod calls.
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.advancements.CriterionTriggerInstance;
import net.minecraft.resources.ResourceLocation;

/** Fires when a player unlocks the recipe. */
public class RecipeUnlockedTrigger implements CriterionTrigger<RecipeUnlockedTrigger.TriggerInstance> {
    @Override public Codec<TriggerInstance> codec() { return TriggerInstance.CODEC; }

    public static Criterion<TriggerInstance> unlocked(ResourceLocation recipe) {
        return CriteriaTriggers.RECIPE_UNLOCKED.createCriterion(new TriggerInstance(recipe));
    }

    /**
     * Only the recipe is kept here; the game's instance also carries an optional player condition
     * in its codec.
     */
    public record TriggerInstance(ResourceLocation recipe) implements CriterionTriggerInstance {
        public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(i -> i.group(
                CriteriaTriggers.ID.fieldOf("recipe").forGetter(TriggerInstance::recipe)
        ).apply(i, TriggerInstance::new));
    }
}
