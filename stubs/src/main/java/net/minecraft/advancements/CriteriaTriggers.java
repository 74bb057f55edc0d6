// Stand-in for Minecraft: net.minecraft.advancements.CriteriaTriggers, with only what the mod calls.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.advancements.critereon.ImpossibleTrigger;
import net.minecraft.advancements.critereon.InventoryChangeTrigger;
import net.minecraft.advancements.critereon.RecipeUnlockedTrigger;
import net.minecraft.resources.ResourceLocation;

/** The known triggers, by id. */
public final class CriteriaTriggers {
    /** Ids as "namespace:path" strings. */
    public static final Codec<ResourceLocation> ID = Codec.STRING.comapFlatMap(
            s -> { ResourceLocation id = ResourceLocation.tryParse(s); return id != null ? DataResult.success(id) : DataResult.error(() -> "Bad id " + s); },
            ResourceLocation::toString);
    private static final Map<ResourceLocation, CriterionTrigger<?>> TRIGGERS = new LinkedHashMap<>();
    public static final Codec<CriterionTrigger<?>> CODEC = ID.comapFlatMap(
            id -> TRIGGERS.containsKey(id) ? DataResult.success(TRIGGERS.get(id)) : DataResult.error(() -> "Unknown trigger " + id),
            t -> TRIGGERS.entrySet().stream().filter(e -> e.getValue() == t).findFirst().orElseThrow().getKey());

    public static final ImpossibleTrigger IMPOSSIBLE = register("impossible", new ImpossibleTrigger());
    public static final InventoryChangeTrigger INVENTORY_CHANGED = register("inventory_changed", new InventoryChangeTrigger());
    public static final RecipeUnlockedTrigger RECIPE_UNLOCKED = register("recipe_unlocked", new RecipeUnlockedTrigger());

    private CriteriaTriggers() {}

    public static <T extends CriterionTrigger<?>> T register(String name, T trigger) {
        // A name registered twice replaces the earlier trigger here, unlike Minecraft's registry,
        // which refuses a duplicate.
        TRIGGERS.put(ResourceLocation.parse(name), trigger);
        return trigger;
    }
}
