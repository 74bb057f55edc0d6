// Stand-in for NeoForge: net.neoforged.neoforge.client.model.generators.MultiPartBlockStateBuilder, with only what the mod calls.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/** A blockstate made of parts, each shown when its conditions hold. */
public class MultiPartBlockStateBuilder implements IGeneratedBlockState {
    private final Block owner;
    private final List<PartBuilder> parts = new ArrayList<>();

    MultiPartBlockStateBuilder(Block owner) {
        this.owner = owner;
    }

    public Block getOwner() {
        return owner;
    }

    public ConfiguredModel.Builder<PartBuilder> part() {
        return new ConfiguredModel.Builder<>(models -> {
            PartBuilder p = new PartBuilder(models);
            parts.add(p);
            return p;
        });
    }

    @Override
    public JsonObject toJson() {
        JsonArray list = new JsonArray();
        parts.forEach(p -> list.add(p.toJson()));
        JsonObject json = new JsonObject();
        json.add("multipart", list);
        return json;
    }

    public class PartBuilder {
        private final ConfiguredModel[] models;
        private final Map<String, String> conditions = new LinkedHashMap<>();

        PartBuilder(ConfiguredModel[] models) {
            this.models = models;
        }

        @SafeVarargs
        public final <T extends Comparable<T>> PartBuilder condition(Property<T> property, T... values) {
            // In the stub, a second condition on the same property replaces the first, and an
            // empty value list is written as an empty string. NeoForge throws for a repeated
            // property and for an empty value list.
            conditions.put(property.getName(),
                Stream.of(values).map(property::getName).collect(Collectors.joining("|")));
            return this;
        }

        /** A condition by property name and value names ("low|tall"). */
        PartBuilder when(String property, String values) {
            conditions.put(property, values);
            return this;
        }

        public MultiPartBlockStateBuilder end() {
            return MultiPartBlockStateBuilder.this;
        }

        JsonObject toJson() {
            JsonObject json = new JsonObject();
            if (!conditions.isEmpty()) {
                JsonObject when = new JsonObject();
                conditions.forEach(when::addProperty);
                json.add("when", when);
            }
            json.add("apply", ConfiguredModel.toJson(models));
            return json;
        }
    }
}
