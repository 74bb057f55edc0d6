// Stand-in for NeoForge: net.neoforged.neoforge.client.model.generators.ConfiguredModel, with only what the mod calls.
package net.neoforged.neoforge.client.model.generators;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/** A model as a blockstate uses it: turned about x and y, optionally uv-locked, with a weight. */
public final class ConfiguredModel {
    public final ModelFile model;
    public final int rotationX;
    public final int rotationY;
    public final boolean uvLock;
    public final int weight;

    public ConfiguredModel(ModelFile model, int rotationX, int rotationY, boolean uvLock, int weight) {
        // The stub checks only the rotations. It takes a null model and any weight, while NeoForge
        // also rejects a null model and a weight below 1.
        if (rotationX % 90 != 0 || rotationY % 90 != 0 || rotationX < 0 || rotationX > 270 || rotationY < 0 || rotationY > 270)
            throw new IllegalArgumentException("rotations must be 0, 90, 180 or 270: " + rotationX + ", " + rotationY);
        this.model = model;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.uvLock = uvLock;
        this.weight = weight;
    }

    public ConfiguredModel(ModelFile model) {
        this(model, 0, 0, false, 1);
    }

    public static Builder<?> builder() {
        return new Builder<>(models -> models);
    }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("model", model.getLocation().toString());
        if (rotationX != 0) json.addProperty("x", rotationX);
        if (rotationY != 0) json.addProperty("y", rotationY);
        if (uvLock) json.addProperty("uvlock", true);
        if (weight != 1) json.addProperty("weight", weight);
        return json;
    }

    /** One model is written as an object, several (picked from at random) as a list. */
    static JsonElement toJson(ConfiguredModel[] models) {
        if (models.length == 1) return models[0].toJson();
        JsonArray list = new JsonArray();
        for (ConfiguredModel m : models) list.add(m.toJson());
        return list;
    }

    /** Builds the models of one variant or part; addModel hands them to what the builder was made for. */
    public static final class Builder<T> {
        private final Function<ConfiguredModel[], T> callback;
        private final List<ConfiguredModel> done = new ArrayList<>();
        private ModelFile model;
        private int rotationX, rotationY, weight = 1;
        private boolean uvLock;

        Builder(Function<ConfiguredModel[], T> callback) {
            this.callback = callback;
        }

        public Builder<T> modelFile(ModelFile model) {
            this.model = model;
            return this;
        }

        public Builder<T> rotationX(int rotationX) {
            this.rotationX = rotationX;
            return this;
        }

        public Builder<T> rotationY(int rotationY) {
            this.rotationY = rotationY;
            return this;
        }

        public Builder<T> uvLock(boolean uvLock) {
            this.uvLock = uvLock;
            return this;
        }

        public Builder<T> weight(int weight) {
            this.weight = weight;
            return this;
        }

        public ConfiguredModel buildLast() {
            if (model == null) throw new IllegalStateException("no model file given");
            return new ConfiguredModel(model, rotationX, rotationY, uvLock, weight);
        }

        /** Finishes this model and starts another of the same variant. */
        public Builder<T> nextModel() {
            done.add(buildLast());
            model = null;
            rotationX = rotationY = 0;
            weight = 1;
            uvLock = false;
            return this;
        }

        public ConfiguredModel[] build() {
            List<ConfiguredModel> all = new ArrayList<>(done);
            all.add(buildLast());
            return all.toArray(ConfiguredModel[]::new);
        }

        public T addModel() {
            return callback.apply(build());
        }
    }
}
