// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.functions.CopyComponentsFunction, with only what the mod calls.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** Copies components from the broken block entity onto the dropped stack (all, or only the included ones). */
public class CopyComponentsFunction extends LootItemConditionalFunction {
    private static final Codec<DataComponentType<?>> TYPE_CODEC = ResourceLocation.CODEC.comapFlatMap(id -> {
        DataComponentType<?> t = BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
        return t == null ? DataResult.error(() -> "Unknown component " + id) : DataResult.success(t);
    }, BuiltInRegistries.DATA_COMPONENT_TYPE::getKey);
    /**
     * Any string under "source" decodes to BLOCK_ENTITY in this stub, whereas Minecraft rejects a
     * source name it does not know; this stub also reads no "exclude" list.
     */
    public static final MapCodec<CopyComponentsFunction> CODEC = RecordCodecBuilder.mapCodec(i -> commonFields(i)
            .and(Codec.STRING.xmap(s -> Source.BLOCK_ENTITY, s -> "block_entity").fieldOf("source").forGetter(CopyComponentsFunction::source))
            .and(TYPE_CODEC.listOf().optionalFieldOf("include", List.of()).forGetter(CopyComponentsFunction::include))
            .apply(i, CopyComponentsFunction::new));
    private final Source source;
    private final List<DataComponentType<?>> include;

    CopyComponentsFunction(List<LootItemCondition> conditions, Source source, List<DataComponentType<?>> include) {
        super(conditions);
        this.source = source;
        this.include = List.copyOf(include);
    }

    @Override
    public MapCodec<CopyComponentsFunction> codec() { return CODEC; }

    public Source source() { return source; }

    public List<DataComponentType<?>> include() { return include; }

    public static Builder copyComponents(Source source) { return new Builder(source); }

    @Override
    protected ItemStack run(ItemStack stack, LootContext ctx) {
        BlockEntity be = ctx.getParamOrNull(LootContextParams.BLOCK_ENTITY);
        if (be == null) return stack;
        DataComponentMap components = be.collectComponents();
        // An empty include list copies every component here; in Minecraft, an include list that is
        // present but empty copies none.
        for (DataComponentType<?> type : components.keySet())
            if (include.isEmpty() || include.contains(type)) copy(components, stack, type);
        return stack;
    }

    private static <T> void copy(DataComponentMap from, ItemStack to, DataComponentType<T> type) { to.set(type, from.get(type)); }

    public enum Source {
        BLOCK_ENTITY
    }

    public static class Builder extends LootItemConditionalFunction.Builder<Builder> {
        private final Source source;
        private final List<DataComponentType<?>> include = new ArrayList<>();

        Builder(Source source) { this.source = source; }

        public Builder include(DataComponentType<?> type) {
            include.add(type);
            return this;
        }

        @Override
        protected Builder getThis() { return this; }

        @Override
        public LootItemFunction build() { return new CopyComponentsFunction(conditions, source, include); }
    }
}
