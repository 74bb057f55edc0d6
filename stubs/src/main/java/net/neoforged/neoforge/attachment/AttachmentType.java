// Stand-in for NeoForge: net.neoforged.neoforge.attachment.AttachmentType, with only what the mod calls.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

/** Data attached to an entity (or other holder): a default, and optionally a codec to save it. */
public final class AttachmentType<T> {
    private final Function<Object, T> defaultValue;
    private final Codec<T> codec;
    private final Predicate<? super T> shouldSerialize;
    private final boolean copyOnDeath;

    private AttachmentType(Builder<T> b) {
        this.defaultValue = b.defaultValue;
        this.codec = b.codec;
        this.shouldSerialize = b.shouldSerialize;
        this.copyOnDeath = b.copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(holder -> defaultValue.get()); }

    /** The default computed from the holder it is attached to. */
    public static <T> Builder<T> builder(Function<Object, T> defaultValue) { return new Builder<>(defaultValue); }

    public T createDefault(Object holder) { return defaultValue.apply(holder); }

    /** Null when the attachment is not saved. */
    public Codec<T> codec() { return codec; }

    public boolean shouldSerialize(T value) { return codec != null && shouldSerialize.test(value); }

    public boolean copyOnDeath() { return copyOnDeath; }

    public static class Builder<T> {
        private final Function<Object, T> defaultValue;
        private Codec<T> codec;
        private Predicate<? super T> shouldSerialize = v -> true;
        private boolean copyOnDeath;

        private Builder(Function<Object, T> defaultValue) { this.defaultValue = defaultValue; }

        public Builder<T> serialize(Codec<T> codec) { return serialize(codec, v -> true); }

        public Builder<T> serialize(Codec<T> codec, Predicate<? super T> shouldSerialize) {
            this.codec = codec;
            this.shouldSerialize = shouldSerialize;
            return this;
        }

        public Builder<T> copyOnDeath() {
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() { return new AttachmentType<>(this); }
    }
}
