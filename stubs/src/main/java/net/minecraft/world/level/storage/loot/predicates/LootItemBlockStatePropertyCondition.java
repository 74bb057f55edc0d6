// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition, with only what the mod calls.
package net.minecraft.world.level.storage.loot.predicates;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

/** Passes when the broken block is the given block and its state matches the properties. */
public record LootItemBlockStatePropertyCondition(Block block, Optional<StatePropertiesPredicate> properties)
        implements LootItemCondition {
    /**
     * Unlike Minecraft, whose codec also fails when "properties" names a property the block's
     * states do not have, this stub's codec checks only that the block id is registered.
     */
    public static final MapCodec<LootItemBlockStatePropertyCondition> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            ResourceLocation.CODEC.comapFlatMap(id -> {
                Block b = BuiltInRegistries.BLOCK.getOptional(id).orElse(null);
                return b == null ? DataResult.error(() -> "Unknown block " + id) : DataResult.success(b);
            }, BuiltInRegistries.BLOCK::getKey).fieldOf("block").forGetter(LootItemBlockStatePropertyCondition::block),
            StatePropertiesPredicate.CODEC.optionalFieldOf("properties").forGetter(LootItemBlockStatePropertyCondition::properties))
            .apply(i, LootItemBlockStatePropertyCondition::new));

    public static Builder hasBlockStateProperties(Block block) { return new Builder(block); }

    @Override
    public MapCodec<LootItemBlockStatePropertyCondition> codec() { return CODEC; }

    @Override
    public boolean test(LootContext ctx) {
        BlockState s = ctx.getParamOrNull(LootContextParams.BLOCK_STATE);
        return s != null && s.is(block) && properties.map(p -> p.matches(s)).orElse(true);
    }

    public static class Builder implements LootItemCondition.Builder {
        private final Block block;
        private Optional<StatePropertiesPredicate> properties = Optional.empty();

        public Builder(Block block) { this.block = block; }

        public Builder setProperties(StatePropertiesPredicate.Builder properties) {
            this.properties = properties.build();
            return this;
        }

        @Override
        public LootItemCondition build() { return new LootItemBlockStatePropertyCondition(block, properties); }
    }
}
