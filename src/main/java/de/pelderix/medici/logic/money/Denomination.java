package de.pelderix.medici.logic.money;

import java.util.Objects;

/**
 * One kind of coin: what it is called, what it is worth, what stands in for it in a price line.
 *
 * @param value  the face value in pennies; must be positive
 * @param symbol short suffix used when formatting amounts, e.g. {@code D}; must not be blank
 */
public record Denomination(String id, long value, String symbol)
        implements Comparable<Denomination> {
    public Denomination {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(symbol, "symbol");
        // Value must be positive because amounts are divided by it when splitting into coins.
        if (value <= 0) {
            throw new IllegalArgumentException("coin value must be positive: " + id + " = " + value);
        }
        if (symbol.isBlank()) {
            throw new IllegalArgumentException("coin symbol must not be blank: " + id);
        }
    }

    /** Most valuable first; ties broken by id so sorting is total and deterministic. */
    @Override
    public int compareTo(Denomination o) {
        // The arguments are swapped so higher values sort first.
        int c = Long.compare(o.value, value);
        // Ties are broken by id so that two coins of equal value still keep a fixed order.
        return c != 0 ? c : id.compareTo(o.id);
    }
}
