// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer, with only what the mod calls.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** An entry that makes one stack, then runs its functions on it. */
public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    protected final int weight;
    protected final List<LootItemFunction> functions;

    protected LootPoolSingletonContainer(int weight, List<LootItemCondition> conditions, List<LootItemFunction> functions) {
        super(conditions);
        this.weight = weight;
        this.functions = List.copyOf(functions);
    }

    public List<LootItemFunction> functions() { return functions; }

    /**
     * Returns the set weight whatever the luck; Minecraft adds quality times luck, floors the sum
     * and clamps it at 0.
     */
    @Override
    public int getWeight() { return weight; }

    protected abstract void createItemStackRaw(Consumer<ItemStack> out, LootContext ctx);

    @Override
    public void createItemStack(Consumer<ItemStack> out, LootContext ctx) {
        createItemStackRaw(stack -> {
            for (LootItemFunction f : functions) stack = f.apply(stack, ctx);
            out.accept(stack);
        }, ctx);
    }

    public abstract static class Builder<T extends Builder<T>> extends LootPoolEntryContainer.Builder<T>
            implements FunctionUserBuilder<T> {
        protected int weight = 1;
        protected final List<LootItemFunction> functions = new ArrayList<>();

        @Override
        public T apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return getThis();
        }

        public T setWeight(int weight) {
            this.weight = weight;
            return getThis();
        }
    }
}
