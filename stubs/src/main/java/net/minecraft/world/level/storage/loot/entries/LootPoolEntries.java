// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.entries.LootPoolEntries, with only what the mod calls.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/** The kinds of loot pool entries by id. */
public final class LootPoolEntries {
    private static final Map<ResourceLocation, MapCodec<? extends LootPoolEntryContainer>> BY_ID = new LinkedHashMap<>();
    private static final Map<MapCodec<?>, ResourceLocation> IDS = new IdentityHashMap<>();
    public static final Codec<LootPoolEntryContainer> CODEC = ResourceLocation.CODEC
            .validate(id -> BY_ID.containsKey(id) ? DataResult.success(id) : DataResult.error(() -> "Unknown loot entry " + id))
            .dispatch("type", e -> IDS.get(e.codec()), BY_ID::get);

    static {
        // Only the item type is registered, so entries of Minecraft's other types, such as tag or
        // alternatives, fail to decode.
        register(ResourceLocation.withDefaultNamespace("item"), LootItem.CODEC);
    }

    private LootPoolEntries() {
    }

    public static <T extends LootPoolEntryContainer> MapCodec<T> register(ResourceLocation id, MapCodec<T> codec) {
        BY_ID.put(id, codec);
        IDS.put(codec, id);
        return codec;
    }
}
