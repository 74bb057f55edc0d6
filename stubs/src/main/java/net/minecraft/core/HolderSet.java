// Stand-in for Minecraft: net.minecraft.core.HolderSet, with only what the mod calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

/** A list of holders; Named is a tag's contents. */
public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();
    default Optional<TagKey<T>> unwrapKey() { return Optional.empty(); }

    default Stream<Holder<T>> stream() { return contents().stream(); }
    default int size() { return contents().size(); }
    default Holder<T> get(int i) { return contents().get(i); }
    /**
     * Matches by value here; Minecraft's Direct tests holder equality and Named tests whether the
     * holder carries the tag.
     */
    default boolean contains(Holder<T> h) { return contents().stream().anyMatch(c -> c.is(h)); }
    @Override default Iterator<Holder<T>> iterator() { return contents().iterator(); }

    @SafeVarargs static <T> HolderSet<T> direct(Holder<T>... holders) { return direct(List.of(holders)); }
    static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) { return new Direct<>(List.copyOf(holders)); }
    static <E, T> HolderSet<T> direct(Function<E, Holder<T>> f, List<E> values) { return direct(values.stream().map(f).toList()); }
    static <T> HolderSet<T> empty() { return direct(List.of()); }

    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {}

    final class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;
        /**
         * An unbound tag reads as empty here; Minecraft throws until it is bound.
         */
        private List<Holder<T>> contents = new ArrayList<>();

        public Named(TagKey<T> key) { this.key = key; }
        public TagKey<T> key() { return key; }
        @Override public List<Holder<T>> contents() { return contents; }
        @Override public Optional<TagKey<T>> unwrapKey() { return Optional.of(key); }
        public void bind(List<Holder<T>> contents) { this.contents = List.copyOf(contents); }
        @Override public String toString() { return "Named[" + key + "]" + contents; }
    }
}
