// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.functions.ApplyExplosionDecay, with only what the mod calls.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** Each item of the stack survives an explosion with chance 1 / radius. */
public class ApplyExplosionDecay extends LootItemConditionalFunction {
    public static final MapCodec<ApplyExplosionDecay> CODEC = RecordCodecBuilder.mapCodec(i -> commonFields(i).apply(i, ApplyExplosionDecay::new));

    ApplyExplosionDecay(List<LootItemCondition> conditions) { super(conditions); }

    @Override
    public MapCodec<ApplyExplosionDecay> codec() { return CODEC; }

    public static Builder explosionDecay() { return new Builder(); }

    public static class Builder extends LootItemConditionalFunction.Builder<Builder> {
        @Override
        protected Builder getThis() { return this; }

        @Override
        public LootItemFunction build() { return new ApplyExplosionDecay(conditions); }
    }

    @Override
    protected ItemStack run(ItemStack stack, LootContext ctx) {
        Float r = ctx.getParamOrNull(LootContextParams.EXPLOSION_RADIUS);
        if (r == null) return stack;
        int kept = 0;
        for (int i = 0; i < stack.getCount(); i++) if (ctx.getRandom().nextFloat() <= 1.0F / r) kept++;
        stack.setCount(kept);
        return stack;
    }
}
