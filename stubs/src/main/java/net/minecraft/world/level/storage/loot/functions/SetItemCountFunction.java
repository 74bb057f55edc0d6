// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.functions.SetItemCountFunction, with only what the mod calls.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/** Sets (or adds to) the stack's count. */
public class SetItemCountFunction extends LootItemConditionalFunction {
    public static final MapCodec<SetItemCountFunction> CODEC = RecordCodecBuilder.mapCodec(i -> commonFields(i)
            .and(NumberProvider.CODEC.fieldOf("count").forGetter(SetItemCountFunction::value))
            .and(Codec.BOOL.optionalFieldOf("add", false).forGetter(SetItemCountFunction::add))
            .apply(i, SetItemCountFunction::new));
    private final NumberProvider value;
    private final boolean add;

    SetItemCountFunction(List<LootItemCondition> conditions, NumberProvider value, boolean add) {
        super(conditions);
        this.value = value;
        this.add = add;
    }

    @Override
    public MapCodec<SetItemCountFunction> codec() { return CODEC; }

    public NumberProvider value() { return value; }

    public boolean add() { return add; }

    public static Builder setCount(NumberProvider value) { return new Builder(value, false); }

    public static Builder setCount(NumberProvider value, boolean add) { return new Builder(value, add); }

    @Override
    protected ItemStack run(ItemStack stack, LootContext ctx) {
        int n = value.getInt(ctx);
        stack.setCount(add ? stack.getCount() + n : n);
        return stack;
    }

    public static class Builder extends LootItemConditionalFunction.Builder<Builder> {
        private final NumberProvider value;
        private final boolean add;

        Builder(NumberProvider value, boolean add) {
            this.value = value;
            this.add = add;
        }

        @Override
        protected Builder getThis() { return this; }

        @Override
        public LootItemFunction build() { return new SetItemCountFunction(conditions, value, add); }
    }
}
