// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.predicates.ExplosionCondition, with only what the mod calls.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.MapCodec;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/** Passes with chance 1 / explosion radius when an explosion caused the roll, always otherwise. */
public record ExplosionCondition() implements LootItemCondition {
    public static final MapCodec<ExplosionCondition> CODEC = MapCodec.unit(ExplosionCondition::new);

    public static LootItemCondition.Builder survivesExplosion() { return ExplosionCondition::new; }

    @Override
    public MapCodec<ExplosionCondition> codec() { return CODEC; }

    @Override
    public boolean test(LootContext ctx) {
        Float r = ctx.getParamOrNull(LootContextParams.EXPLOSION_RADIUS);
        return r == null || ctx.getRandom().nextFloat() <= 1.0F / r;
    }
}
