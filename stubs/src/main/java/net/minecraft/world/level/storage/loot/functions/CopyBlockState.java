// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.functions.CopyBlockState, with only what the mod calls.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.BlockItemStateProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** Puts chosen property values of the broken block's state on the stack's block state component. */
public class CopyBlockState extends LootItemConditionalFunction {
    private static final Codec<Block> BLOCK_CODEC = ResourceLocation.CODEC.comapFlatMap(id -> {
        Block b = BuiltInRegistries.BLOCK.getOptional(id).orElse(null);
        return b == null ? DataResult.error(() -> "Unknown block " + id) : DataResult.success(b);
    }, BuiltInRegistries.BLOCK::getKey);
    public static final MapCodec<CopyBlockState> CODEC = RecordCodecBuilder.mapCodec(i -> commonFields(i)
            .and(BLOCK_CODEC.fieldOf("block").forGetter(CopyBlockState::block))
            .and(Codec.STRING.listOf().fieldOf("properties").forGetter(f -> f.properties.stream().map(Property::getName).toList()))
            .apply(i, (c, b, names) -> new CopyBlockState(c, b, names.stream().map(n -> b.getStateDefinition().getProperty(n))
                    .filter(java.util.Objects::nonNull).collect(java.util.stream.Collectors.toSet()))));
    private final Block block;
    private final Set<Property<?>> properties;

    CopyBlockState(List<LootItemCondition> conditions, Block block, Set<Property<?>> properties) {
        super(conditions);
        this.block = block;
        this.properties = Set.copyOf(properties);
    }

    @Override
    public MapCodec<CopyBlockState> codec() { return CODEC; }

    public Block block() { return block; }

    public Set<Property<?>> properties() { return properties; }

    public static Builder copyState(Block block) { return new Builder(block); }

    @Override
    protected ItemStack run(ItemStack stack, LootContext ctx) {
        BlockState s = ctx.getParamOrNull(LootContextParams.BLOCK_STATE);
        if (s == null) return stack;
        Map<String, String> values = new LinkedHashMap<>();
        for (Property<?> p : properties) if (s.hasProperty(p)) values.put(p.getName(), name(s, p));
        // Replaces the whole component and drops property values already on the stack; Minecraft
        // updates the existing component, keeping other values and overwriting only the copied
        // properties.
        stack.set(DataComponents.BLOCK_STATE, new BlockItemStateProperties(values));
        return stack;
    }

    private static <T extends Comparable<T>> String name(BlockState s, Property<T> p) { return p.getName(s.getValue(p)); }

    public static class Builder extends LootItemConditionalFunction.Builder<Builder> {
        private final Block block;
        private final Set<Property<?>> properties = new LinkedHashSet<>();

        Builder(Block block) { this.block = block; }

        public Builder copy(Property<?> property) {
            properties.add(property);
            return this;
        }

        @Override
        protected Builder getThis() { return this; }

        @Override
        public LootItemFunction build() { return new CopyBlockState(conditions, block, properties); }
    }
}
