// Stand-in for Minecraft: net.minecraft.advancements.CriterionTrigger, with only what the mod calls.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;

/** A kind of event an advancement criterion waits for. */
public interface CriterionTrigger<T extends CriterionTriggerInstance> {
    Codec<T> codec();

    default Criterion<T> createCriterion(T instance) { return new Criterion<>(this, instance); }
}
