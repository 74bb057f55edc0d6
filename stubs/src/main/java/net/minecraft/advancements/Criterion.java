// Stand-in for Minecraft: net.minecraft.advancements.Criterion, with only what the mod calls.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

/** A trigger with its conditions; written as {"trigger": id, "conditions": {...}}. */
public record Criterion<T extends CriterionTriggerInstance>(CriterionTrigger<T> trigger, T triggerInstance) {
    public static final Codec<Criterion<?>> CODEC = CriteriaTriggers.CODEC.dispatch("trigger", Criterion::trigger, Criterion::conditionsCodec);

    private static <T extends CriterionTriggerInstance> MapCodec<Criterion<T>> conditionsCodec(CriterionTrigger<T> trigger) {
        return trigger.codec().optionalFieldOf("conditions").flatXmap(
                // no "conditions" means a trigger whose conditions are all left out, as read from an empty object
                o -> o.map(t -> DataResult.success(new Criterion<>(trigger, t))).orElseGet(() -> trigger.codec()
                        .parse(com.mojang.serialization.JsonOps.INSTANCE, new com.google.gson.JsonObject()).map(t -> new Criterion<>(trigger, t))),
                c -> DataResult.success(java.util.Optional.of(c.triggerInstance())));
    }
}
