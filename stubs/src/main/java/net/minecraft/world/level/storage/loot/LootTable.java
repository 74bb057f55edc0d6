// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.LootTable, with only what the mod calls.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.FunctionUserBuilder;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;

/** Pools of loot rolled together, then the table's own functions. */
public class LootTable {
    private static final Codec<LootContextParamSet> PARAM_SET_CODEC = ResourceLocation.CODEC.comapFlatMap(id -> {
        LootContextParamSet s = LootContextParamSets.get(id);
        return s == null ? DataResult.error(() -> "No parameter set " + id) : DataResult.success(s);
    }, LootContextParamSets::getKey);
    public static final Codec<LootTable> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
            PARAM_SET_CODEC.optionalFieldOf("type", LootContextParamSets.ALL_PARAMS).forGetter(LootTable::getParamSet),
            ResourceLocation.CODEC.optionalFieldOf("random_sequence").forGetter(LootTable::randomSequence),
            LootPool.CODEC.listOf().optionalFieldOf("pools", List.of()).forGetter(LootTable::pools),
            LootItemFunction.ROOT_CODEC.listOf().optionalFieldOf("functions", List.of()).forGetter(LootTable::functions))
            .apply(i, LootTable::new));
    public static final LootTable EMPTY = new LootTable(LootContextParamSets.EMPTY, Optional.empty(), List.of(), List.of());

    private final LootContextParamSet paramSet;
    private final Optional<ResourceLocation> randomSequence;
    private final List<LootPool> pools;
    private final List<LootItemFunction> functions;
    private ResourceLocation lootTableId;

    LootTable(LootContextParamSet paramSet, Optional<ResourceLocation> randomSequence, List<LootPool> pools,
            List<LootItemFunction> functions) {
        this.paramSet = paramSet;
        this.randomSequence = randomSequence;
        this.pools = List.copyOf(pools);
        this.functions = List.copyOf(functions);
    }

    public static Builder lootTable() { return new Builder(); }

    public LootContextParamSet getParamSet() { return paramSet; }

    public Optional<ResourceLocation> randomSequence() { return randomSequence; }

    public List<LootPool> pools() { return pools; }

    public List<LootItemFunction> functions() { return functions; }

    /**
     * Overwrites any earlier id, whereas NeoForge throws IllegalStateException when an id is
     * already set.
     */
    public void setLootTableId(ResourceLocation id) { lootTableId = id; }

    public ResourceLocation getLootTableId() { return lootTableId; }

    public void getRandomItemsRaw(LootContext ctx, Consumer<ItemStack> out) {
        Consumer<ItemStack> withFunctions = stack -> {
            for (LootItemFunction f : functions) stack = f.apply(stack, ctx);
            if (!stack.isEmpty()) out.accept(stack);
        };
        for (LootPool p : pools) p.addRandomItems(withFunctions, ctx);
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootContext ctx) {
        ctx.setQueriedLootTableId(lootTableId);
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        // Stacks over their maximum size are passed on whole; Minecraft splits them into stacks of
        // at most that size.
        getRandomItemsRaw(ctx, out::add);
        // NeoForge's global loot modifiers change what a table with an id gives
        if (lootTableId != null && ctx.getLevel() != null) {
            for (var m : ctx.getLevel().getServer().reloadableRegistries().lootModifiers()) out = m.apply(out, ctx);
        }
        return out;
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        return getRandomItems(new LootContext(params, params.getLevel().getRandom()));
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params, long seed) {
        // Seed 0 still makes a fixed random source here, while Minecraft treats 0 as no seed and
        // uses the table's random sequence or the level's random.
        return getRandomItems(new LootContext(params, net.minecraft.util.RandomSource.create(seed)));
    }

    /** Rolls the table (seed 0: the level's random) into random empty slots of the container, one stack each. */
    public void fill(net.minecraft.world.Container container, LootParams params, long seed) {
        net.minecraft.util.RandomSource random = seed == 0 ? params.getLevel().getRandom() : net.minecraft.util.RandomSource.create(seed);
        List<Integer> free = new ArrayList<>();
        for (int i = 0; i < container.getContainerSize(); i++) if (container.getItem(i).isEmpty()) free.add(i);
        // Minecraft splits the rolled stacks over the free slots before placing them; this stub
        // puts each stack in one slot and ignores random_sequence.
        java.util.Collections.shuffle(free, new java.util.Random(random.nextLong()));
        for (ItemStack stack : getRandomItems(new LootContext(params, random))) {
            if (free.isEmpty()) return;
            container.setItem(free.removeLast(), stack);
        }
    }

    public static class Builder implements FunctionUserBuilder<Builder> {
        private final List<LootPool> pools = new ArrayList<>();
        private final List<LootItemFunction> functions = new ArrayList<>();
        private LootContextParamSet paramSet = LootContextParamSets.ALL_PARAMS;
        private Optional<ResourceLocation> randomSequence = Optional.empty();

        public Builder withPool(LootPool.Builder pool) { pools.add(pool.build()); return this; }

        public Builder setParamSet(LootContextParamSet set) { paramSet = set; return this; }

        public Builder setRandomSequence(ResourceLocation id) { randomSequence = Optional.of(id); return this; }

        @Override
        public Builder apply(LootItemFunction.Builder function) { functions.add(function.build()); return this; }

        @Override
        public Builder unwrap() { return this; }

        public LootTable build() { return new LootTable(paramSet, randomSequence, pools, functions); }
    }
}
