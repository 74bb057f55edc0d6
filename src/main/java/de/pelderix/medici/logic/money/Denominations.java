package de.pelderix.medici.logic.money;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * A set of coin denominations, ordered most valuable first.
 *
 * <p>The set must not be empty and ids must be unique. Values are not required to divide each other.
 */
public final class Denominations {
    /** Baseline set: penny 1, groat 10, ducat 100. */
    public static final Denominations DEFAULT = of(List.of(
            new Denomination("medici:penny", 1, "P"),
            new Denomination("medici:groat", 10, "G"),
            new Denomination("medici:ducat", 100, "D")));

    private final List<Denomination> ordered;
    private final Map<String, Denomination> byId;

    /**
     * Expects a list already sorted by of(). Only duplicate ids are checked here.
     */
    private Denominations(List<Denomination> ordered) {
        this.ordered = ordered;
        // Insertion order keeps byId in the same order as ordered.
        var map = new LinkedHashMap<String, Denomination>();
        for (var d : ordered) {
            if (map.put(d.id(), d) != null) {
                throw new IllegalArgumentException("duplicate coin id " + d.id());
            }
        }
        this.byId = Collections.unmodifiableMap(map);
    }

    /** @throws IllegalArgumentException if the set is empty or holds duplicate ids */
    public static Denominations of(Collection<Denomination> coins) {
        // An empty set is rejected so that smallest() and the greedy loops always have a coin.
        if (coins.isEmpty()) {
            throw new IllegalArgumentException("at least one coin is needed");
        }
        var list = new ArrayList<>(coins);
        // Sorts by value, largest first, then by id, as Denomination.compareTo defines.
        Collections.sort(list);
        // The copy is unmodifiable, so ordered() can hand it out directly.
        return new Denominations(List.copyOf(list));
    }

    /** Most valuable first. */
    public List<Denomination> ordered() {
        return ordered;
    }

    public Optional<Denomination> get(String id) {
        return Optional.ofNullable(byId.get(id));
    }

    /** The least valuable coin. */
    public Denomination smallest() {
        // The list is sorted by descending value, so the last element is the least valuable coin.
        return ordered.get(ordered.size() - 1);
    }

    public boolean contains(String id) {
        return byId.containsKey(id);
    }
}
