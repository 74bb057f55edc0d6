// Stand-in for NeoForge: net.neoforged.neoforge.common.ModConfigSpec, with only what the mod calls.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableCommentedConfig;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements IConfigSpec {
    private final List<ConfigValue<?>> values;
    private UnmodifiableCommentedConfig config;

    ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = List.copyOf(values);
        for (ConfigValue<?> v : values) v.spec = this;
    }

    @Override
    public void acceptConfig(UnmodifiableCommentedConfig config) {
        this.config = config;
        for (ConfigValue<?> v : values) v.cached = null;
    }

    @Override
    public boolean isEmpty() { return values.isEmpty(); }

    public boolean isLoaded() { return config != null; }

    public List<ConfigValue<?>> getValues() { return values; }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            // A comment given before push is thrown away here, whereas NeoForge keeps it as the
            // comment of the new section.
            comment = "";
            return this;
        }

        public Builder pop() { return pop(1); }

        public Builder pop(int count) {
            for (int i = 0; i < count; i++) path.remove(path.size() - 1);
            return this;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }

        private List<String> pathOf(String name) {
            List<String> p = new ArrayList<>(path);
            p.add(name);
            return p;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return define(name, defaultValue, o -> o != null && defaultValue.getClass().isInstance(o));
        }

        public <T> ConfigValue<T> define(String name, T defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(pathOf(name), () -> defaultValue, comment, validator, o -> o));
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(pathOf(name), defaultValue, comment));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(pathOf(name), defaultValue, comment, min, max));
        }

        public LongValue defineInRange(String name, long defaultValue, long min, long max) {
            return add(new LongValue(pathOf(name), defaultValue, comment, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(pathOf(name), defaultValue, comment, min, max));
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final List<String> path;
        private final Supplier<T> defaultSupplier;
        private final String comment;
        private final Predicate<Object> validator;
        private final Function<Object, T> convert;
        private ModConfigSpec spec;
        private T cached;

        @SuppressWarnings("unchecked")
        ConfigValue(List<String> path, Supplier<T> defaultSupplier, String comment, Predicate<Object> validator,
                Function<Object, ?> convert) {
            this.path = Collections.unmodifiableList(path);
            this.defaultSupplier = defaultSupplier;
            this.comment = comment;
            this.validator = validator;
            this.convert = (Function<Object, T>) convert;
        }

        public List<String> getPath() { return path; }

        public String getComment() { return comment; }

        public T getDefault() { return defaultSupplier.get(); }

        /** The loaded value, or the default while no config is loaded or the loaded one is invalid. */
        @Override
        public T get() {
            if (cached != null) return cached;
            // Without a built spec or a loaded config this stub returns the default, where
            // NeoForge throws an IllegalStateException instead.
            if (spec == null || spec.config == null) return getDefault();
            Object raw = spec.config.get(path);
            T value = raw != null && validator.test(raw) ? convert.apply(raw) : getDefault();
            cached = value;
            return value;
        }

        /**
         * NeoForge reads the raw stored value here, skipping the cache and the conversion; this
         * stub just returns get().
         */
        public T getRaw() { return get(); }

        /**
         * Only the cache changes in this stub; NeoForge also writes the value into the loaded
         * config.
         */
        public void set(T value) { cached = value; }

        public void clearCache() { cached = null; }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, () -> defaultValue, comment, o -> o instanceof Boolean, o -> o);
        }

        public boolean getAsBoolean() { return get(); }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, int defaultValue, String comment, int min, int max) {
            super(path, () -> defaultValue, comment,
                    o -> o instanceof Number n && n.longValue() >= min && n.longValue() <= max, o -> ((Number) o).intValue());
        }

        public int getAsInt() { return get(); }
    }

    public static class LongValue extends ConfigValue<Long> {
        LongValue(List<String> path, long defaultValue, String comment, long min, long max) {
            super(path, () -> defaultValue, comment,
                    o -> o instanceof Number n && n.longValue() >= min && n.longValue() <= max, o -> ((Number) o).longValue());
        }

        public long getAsLong() { return get(); }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, String comment, double min, double max) {
            super(path, () -> defaultValue, comment,
                    o -> o instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max, o -> ((Number) o).doubleValue());
        }

        public double getAsDouble() { return get(); }
    }
}
