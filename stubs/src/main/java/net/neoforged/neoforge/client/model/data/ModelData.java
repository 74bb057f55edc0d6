// Stand-in for NeoForge: net.neoforged.neoforge.client.model.data.ModelData, with only what the mod calls.
package net.neoforged.neoforge.client.model.data;

import java.util.Map;

/** Values a block entity hands to its model, by property. */
public final class ModelData {
    public static final ModelData EMPTY = new ModelData(Map.of());
    private final Map<ModelProperty<?>, Object> values;

    private ModelData(Map<ModelProperty<?>, Object> values) {
        this.values = values;
    }

    public static <T> ModelData of(ModelProperty<T> property, T value) {
        return new ModelData(Map.of(property, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T get(ModelProperty<T> property) {
        return (T) values.get(property);
    }
}
