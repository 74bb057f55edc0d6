// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.predicates.LootItemCondition, with only what the mod calls.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.function.Predicate;
import net.minecraft.world.level.storage.loot.LootContext;

/** A test a loot roll must pass; written as a map with its type under "condition". */
public interface LootItemCondition extends Predicate<LootContext> {
    Codec<LootItemCondition> DIRECT_CODEC = Codec.lazyInitialized(() -> LootItemConditions.CODEC);

    /** The codec of this kind of condition, as registered in LootItemConditions. */
    MapCodec<? extends LootItemCondition> codec();

    interface Builder {
        LootItemCondition build();

        default Builder invert() { return InvertedLootItemCondition.invert(this); }
    }
}
