// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer, with only what the mod calls.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** One choice in a loot pool, taken only when its conditions pass. */
public abstract class LootPoolEntryContainer {
    public static final Codec<LootPoolEntryContainer> CODEC = Codec.lazyInitialized(() -> LootPoolEntries.CODEC);
    protected final List<LootItemCondition> conditions;

    protected LootPoolEntryContainer(List<LootItemCondition> conditions) { this.conditions = List.copyOf(conditions); }

    public List<LootItemCondition> conditions() { return conditions; }

    public abstract MapCodec<? extends LootPoolEntryContainer> codec();

    public final boolean canRun(LootContext ctx) {
        for (LootItemCondition c : conditions) if (!c.test(ctx)) return false;
        return true;
    }

    public int getWeight() { return 1; }

    /**
     * Each entry here is one choice; in Minecraft an entry first expands into zero or more
     * choices, which lets composite entries offer several.
     */
    public abstract void createItemStack(Consumer<ItemStack> out, LootContext ctx);

    public abstract static class Builder<T extends Builder<T>> implements ConditionUserBuilder<T> {
        protected final List<LootItemCondition> conditions = new ArrayList<>();

        @Override
        public T when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return getThis();
        }

        @Override
        public final T unwrap() { return getThis(); }

        protected abstract T getThis();

        public abstract LootPoolEntryContainer build();
    }
}
