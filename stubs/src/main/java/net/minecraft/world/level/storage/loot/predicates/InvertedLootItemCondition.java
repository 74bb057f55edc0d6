// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.predicates.InvertedLootItemCondition, with only what the mod calls.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.storage.loot.LootContext;

public record InvertedLootItemCondition(LootItemCondition term) implements LootItemCondition {
    public static final MapCodec<InvertedLootItemCondition> CODEC = LootItemCondition.DIRECT_CODEC.fieldOf("term")
            .xmap(InvertedLootItemCondition::new, InvertedLootItemCondition::term);

    public static LootItemCondition.Builder invert(LootItemCondition.Builder term) {
        return () -> new InvertedLootItemCondition(term.build());
    }

    @Override
    public MapCodec<InvertedLootItemCondition> codec() { return CODEC; }

    @Override
    public boolean test(LootContext ctx) { return !term.test(ctx); }
}
