// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.functions.LootItemFunctions, with only what the mod calls.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** The kinds of loot functions by id. */
public final class LootItemFunctions {
    private static final Map<ResourceLocation, MapCodec<? extends LootItemFunction>> BY_ID = new LinkedHashMap<>();
    private static final Map<MapCodec<?>, ResourceLocation> IDS = new IdentityHashMap<>();
    public static final Codec<LootItemFunction> CODEC = ResourceLocation.CODEC
            .validate(id -> BY_ID.containsKey(id) ? DataResult.success(id) : DataResult.error(() -> "Unknown loot function " + id))
            .dispatch("function", f -> IDS.get(f.codec()), BY_ID::get);

    static {
        // Only these four ids decode in this stub; Minecraft registers many more function types,
        // and any other id fails with an unknown-function error here.
        register(ResourceLocation.withDefaultNamespace("set_count"), SetItemCountFunction.CODEC);
        register(ResourceLocation.withDefaultNamespace("explosion_decay"), ApplyExplosionDecay.CODEC);
        register(ResourceLocation.withDefaultNamespace("copy_components"), CopyComponentsFunction.CODEC);
        register(ResourceLocation.withDefaultNamespace("copy_state"), CopyBlockState.CODEC);
    }

    private LootItemFunctions() {
    }

    public static <T extends LootItemFunction> MapCodec<T> register(ResourceLocation id, MapCodec<T> codec) {
        BY_ID.put(id, codec);
        IDS.put(codec, id);
        return codec;
    }
}
