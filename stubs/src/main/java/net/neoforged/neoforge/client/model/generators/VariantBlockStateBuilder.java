// Stand-in for NeoForge: net.neoforged.neoforge.client.model.generators.VariantBlockStateBuilder, with only what the mod calls.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonObject;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** A blockstate made of variants: models by property values ("facing=east,half=lower"). */
public class VariantBlockStateBuilder implements IGeneratedBlockState {
    private final Block owner;
    private final Map<String, ConfiguredModel[]> variants = new LinkedHashMap<>();

    VariantBlockStateBuilder(Block owner) {
        this.owner = owner;
    }

    public Block getOwner() {
        return owner;
    }

    public VariantBlockStateBuilder forAllStates(Function<BlockState, ConfiguredModel[]> mapper) {
        return forAllStatesExcept(mapper);
    }

    /** One variant per combination of the other properties; the ignored ones are left out of the keys. */
    public VariantBlockStateBuilder forAllStatesExcept(Function<BlockState, ConfiguredModel[]> mapper, Property<?>... ignored) {
        Set<Property<?>> skip = new HashSet<>(Arrays.asList(ignored));
        for (BlockState s : owner.getStateDefinition().getPossibleStates()) {
            String key = key(s, skip);
            if (!variants.containsKey(key)) variants.put(key, mapper.apply(s));
        }
        return this;
    }

    /** The same models for every state. */
    public VariantBlockStateBuilder setModels(ConfiguredModel... models) {
        variants.put("", models);
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static String valueName(Property<?> p, Comparable<?> value) {
        return ((Property) p).getName((Comparable) value);
    }

    static String key(BlockState s, Set<Property<?>> skip) {
        List<Map.Entry<Property<?>, Comparable<?>>> props = s.getValues().entrySet().stream()
            .filter(e -> !skip.contains(e.getKey()))
            .sorted(Comparator.comparing(e -> e.getKey().getName())).toList();
        return props.stream().map(e -> e.getKey().getName() + "=" + valueName(e.getKey(), e.getValue()))
            .collect(Collectors.joining(","));
    }

    /**
     * Unlike NeoForge, which throws from toJson when some possible state of the block has no
     * model, this stub writes whatever variants were set, so a state left uncovered goes
     * unreported.
     */
    @Override
    public JsonObject toJson() {
        JsonObject v = new JsonObject();
        variants.forEach((k, models) -> v.add(k, ConfiguredModel.toJson(models)));
        JsonObject json = new JsonObject();
        json.add("variants", v);
        return json;
    }
}
