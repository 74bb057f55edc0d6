// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.LootPool, with only what the mod calls.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.predicates.ConditionUserBuilder;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/** Rolls a number of times; each roll takes one entry that can run, by weight. */
public class LootPool {
    public static final Codec<LootPool> CODEC = RecordCodecBuilder.create(i -> i.group(
            LootPoolEntryContainer.CODEC.listOf().fieldOf("entries").forGetter(LootPool::entries),
            LootItemCondition.DIRECT_CODEC.listOf().optionalFieldOf("conditions", List.of()).forGetter(LootPool::conditions),
            LootItemFunction.ROOT_CODEC.listOf().optionalFieldOf("functions", List.of()).forGetter(LootPool::functions),
            NumberProvider.CODEC.fieldOf("rolls").forGetter(LootPool::rolls),
            NumberProvider.CODEC.optionalFieldOf("bonus_rolls", ConstantValue.exactly(0)).forGetter(LootPool::bonusRolls))
            .apply(i, LootPool::new));
    private final List<LootPoolEntryContainer> entries;
    private final List<LootItemCondition> conditions;
    private final List<LootItemFunction> functions;
    private final NumberProvider rolls;
    private final NumberProvider bonusRolls;

    LootPool(List<LootPoolEntryContainer> entries, List<LootItemCondition> conditions, List<LootItemFunction> functions,
            NumberProvider rolls, NumberProvider bonusRolls) {
        this.entries = List.copyOf(entries);
        this.conditions = List.copyOf(conditions);
        this.functions = List.copyOf(functions);
        this.rolls = rolls;
        this.bonusRolls = bonusRolls;
    }

    public List<LootPoolEntryContainer> entries() { return entries; }

    public List<LootItemCondition> conditions() { return conditions; }

    public List<LootItemFunction> functions() { return functions; }

    public NumberProvider rolls() { return rolls; }

    public NumberProvider bonusRolls() { return bonusRolls; }

    public static Builder lootPool() { return new Builder(); }

    public void addRandomItems(Consumer<ItemStack> out, LootContext ctx) {
        for (LootItemCondition c : conditions) if (!c.test(ctx)) return;
        Consumer<ItemStack> withFunctions = stack -> {
            for (LootItemFunction f : functions) stack = f.apply(stack, ctx);
            out.accept(stack);
        };
        int n = rolls.getInt(ctx) + (int) Math.floor(bonusRolls.getFloat(ctx) * ctx.getLuck());
        for (int i = 0; i < n; i++) {
            List<LootPoolEntryContainer> ok = new ArrayList<>();
            int total = 0;
            // Weights ignore luck and quality here; in Minecraft a singleton entry's weight is
            // max(floor(weight + quality × luck), 0).
            for (LootPoolEntryContainer e : entries) if (e.canRun(ctx)) { ok.add(e); total += e.getWeight(); }
            if (ok.isEmpty() || total <= 0) continue;
            // This stub draws from the random source even when only one entry can run; Minecraft
            // takes a lone entry without drawing, so the same seed may give other items than in
            // the game.
            int pick = ctx.getRandom().nextInt(total);
            for (LootPoolEntryContainer e : ok) {
                pick -= e.getWeight();
                if (pick < 0) { e.createItemStack(withFunctions, ctx); break; }
            }
        }
    }

    public static class Builder implements FunctionUserBuilder<Builder>, ConditionUserBuilder<Builder> {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private final List<LootItemFunction> functions = new ArrayList<>();
        private NumberProvider rolls = ConstantValue.exactly(1);
        private NumberProvider bonusRolls = ConstantValue.exactly(0);

        public Builder setRolls(NumberProvider rolls) { this.rolls = rolls; return this; }

        public Builder setBonusRolls(NumberProvider bonusRolls) { this.bonusRolls = bonusRolls; return this; }

        public Builder add(LootPoolEntryContainer.Builder<?> entry) { entries.add(entry.build()); return this; }

        @Override
        public Builder when(LootItemCondition.Builder condition) { conditions.add(condition.build()); return this; }

        @Override
        public Builder apply(LootItemFunction.Builder function) { functions.add(function.build()); return this; }

        @Override
        public Builder unwrap() { return this; }

        public LootPool build() { return new LootPool(entries, conditions, functions, rolls, bonusRolls); }
    }
}
