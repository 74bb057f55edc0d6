// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.parameters.LootContextParamSets, with only what the mod calls.
package net.minecraft.world.level.storage.loot.parameters;

import static net.minecraft.world.level.storage.loot.parameters.LootContextParams.*;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class LootContextParamSets {
    /**
     * Only these six sets are registered in this stub, so get returns null for other ids Minecraft
     * knows, such as fishing.
     */
    private static final Map<ResourceLocation, LootContextParamSet> BY_ID = new LinkedHashMap<>();
    public static final LootContextParamSet EMPTY = register("empty", LootContextParamSet.builder().build());
    public static final LootContextParamSet CHEST = register("chest", LootContextParamSet.builder().required(ORIGIN).optional(THIS_ENTITY).build());
    public static final LootContextParamSet BLOCK = register("block", LootContextParamSet.builder().required(BLOCK_STATE).required(ORIGIN)
            .required(TOOL).optional(THIS_ENTITY).optional(BLOCK_ENTITY).optional(EXPLOSION_RADIUS).build());
    public static final LootContextParamSet ENTITY = register("entity", LootContextParamSet.builder().required(THIS_ENTITY).required(ORIGIN)
            .required(DAMAGE_SOURCE).optional(ATTACKING_ENTITY).optional(DIRECT_ATTACKING_ENTITY).optional(LAST_DAMAGE_PLAYER).build());
    public static final LootContextParamSet GIFT = register("gift", LootContextParamSet.builder().required(ORIGIN).required(THIS_ENTITY).build());
    public static final LootContextParamSet ALL_PARAMS = register("generic", LootContextParamSet.builder().optional(THIS_ENTITY)
            .optional(LAST_DAMAGE_PLAYER).optional(DAMAGE_SOURCE).optional(ATTACKING_ENTITY).optional(DIRECT_ATTACKING_ENTITY)
            .optional(ORIGIN).optional(BLOCK_STATE).optional(BLOCK_ENTITY).optional(TOOL).optional(EXPLOSION_RADIUS).build());

    private static LootContextParamSet register(String id, LootContextParamSet set) {
        BY_ID.put(ResourceLocation.withDefaultNamespace(id), set);
        return set;
    }

    public static LootContextParamSet get(ResourceLocation id) { return BY_ID.get(id); }

    public static ResourceLocation getKey(LootContextParamSet set) {
        return BY_ID.entrySet().stream().filter(e -> e.getValue() == set).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
