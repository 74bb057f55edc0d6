// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.predicates.LootItemConditions, with only what the mod calls.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** The kinds of loot conditions by id. */
public final class LootItemConditions {
    private static final Map<ResourceLocation, MapCodec<? extends LootItemCondition>> BY_ID = new LinkedHashMap<>();
    private static final Map<MapCodec<?>, ResourceLocation> IDS = new IdentityHashMap<>();
    public static final Codec<LootItemCondition> CODEC = ResourceLocation.CODEC
            .validate(id -> BY_ID.containsKey(id) ? DataResult.success(id) : DataResult.error(() -> "Unknown loot condition " + id))
            .dispatch("condition", c -> IDS.get(c.codec()), BY_ID::get);

    static {
        // Only these three ids decode in this stub; Minecraft registers many more condition types,
        // and any other id fails with an unknown-condition error here.
        register(ResourceLocation.withDefaultNamespace("inverted"), InvertedLootItemCondition.CODEC);
        register(ResourceLocation.withDefaultNamespace("survives_explosion"), ExplosionCondition.CODEC);
        register(ResourceLocation.withDefaultNamespace("block_state_property"), LootItemBlockStatePropertyCondition.CODEC);
    }

    private LootItemConditions() {
    }

    public static <T extends LootItemCondition> MapCodec<T> register(ResourceLocation id, MapCodec<T> codec) {
        BY_ID.put(id, codec);
        IDS.put(codec, id);
        return codec;
    }
}
