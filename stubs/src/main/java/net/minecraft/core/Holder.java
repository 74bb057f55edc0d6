// Stand-in for Minecraft: net.minecraft.core.Holder, with only what the mod calls.
package net.minecraft.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.registries.datamaps.DataMapType;
import org.jetbrains.annotations.Nullable;

/** A handle on a value, with its registry key when it has one. Implementers need value() and unwrapKey(). */
public interface Holder<T> {
    T value();
    Optional<ResourceKey<T>> unwrapKey();

    default boolean isBound() { return true; }
    default Stream<TagKey<T>> tags() { return Stream.empty(); }
    default boolean is(TagKey<T> tag) { return tags().anyMatch(tag::equals); }
    default boolean is(ResourceLocation id) { return unwrapKey().map(k -> k.location().equals(id)).orElse(false); }
    default boolean is(ResourceKey<T> key) { return unwrapKey().map(key::equals).orElse(false); }
    default boolean is(Predicate<ResourceKey<T>> test) { return unwrapKey().map(test::test).orElse(false); }
    default boolean is(Holder<T> other) { return other == this || value() == other.value(); }
    default String getRegisteredName() { return unwrapKey().map(k -> k.location().toString()).orElse("[unregistered]"); }
    /** The value of a NeoForge data map for this entry, or null. */
    @Nullable default <A> A getData(DataMapType<T, A> type) { return null; }

    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.empty(); }
    }

    /** A registry entry: key, value (bound at registration) and the tags it is in. */
    class Reference<T> implements Holder<T> {
        @Nullable private final Registry<T> owner;
        private final ResourceKey<T> key;
        @Nullable private T value;
        /**
         * Tags start empty here, so is(tag) on an entry whose tags were never bound gives false;
         * Minecraft throws until tags are bound.
         */
        private final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(@Nullable Registry<T> owner, ResourceKey<T> key, @Nullable T value) {
            this.owner = owner;
            this.key = key;
            this.value = value;
        }

        public ResourceKey<T> key() { return key; }
        @Nullable public Registry<T> owner() { return owner; }
        @Override public T value() {
            if (value == null) throw new IllegalStateException("Holder not bound yet: " + key);
            return value;
        }
        @Override public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
        @Override public boolean isBound() { return value != null; }
        @Override public Stream<TagKey<T>> tags() { return tags.stream(); }
        @Override public boolean is(TagKey<T> tag) { return tags.contains(tag); }
        @Override @Nullable public <A> A getData(DataMapType<T, A> type) { return owner == null ? null : owner.getDataMap(type).get(key); }
        public void bindValue(T value) { this.value = value; }
        public void bindTags(Collection<TagKey<T>> tags) { this.tags.clear(); this.tags.addAll(tags); }
        public void addTag(TagKey<T> tag) { tags.add(tag); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
