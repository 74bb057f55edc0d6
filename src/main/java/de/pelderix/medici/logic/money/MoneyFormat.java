/*
 * Converts penny amounts to and from text using a coin set's symbols. compact and parse both walk
 * coins.ordered() from the most valuable coin down. parse returns empty, rather than throwing, on
 * malformed or overflowing input.
 */
package de.pelderix.medici.logic.money;

import java.util.Locale;
import java.util.OptionalLong;
import java.util.regex.Pattern;

/**
 * Renders and parses money amounts using the symbols of a coin set.
 */
public final class MoneyFormat {
    private MoneyFormat() {
    }

    private static final Pattern PART =
            Pattern.compile("(\\d+)\\s*([A-Za-z]+)");

    /**
     * e.g. {@code 3D 4G 7P} — largest coins first, skipping zero counts.
     */
    public static String compact(long pennies, Denominations coins) {
        if (pennies < 0) return "-" + compact(-pennies, coins);
        var sb = new StringBuilder();
        long rest = pennies;
        // Greedy largest-first split: with DEFAULT, 347 gives 3D, then 4G from 47, then 7P.
        for (var d : coins.ordered()) {
            long n = rest / d.value();
            if (n > 0) {
                if (!sb.isEmpty()) sb.append(' ');
                sb.append(n).append(d.symbol());
                rest -= n * d.value();
            }
        }
        // An amount that uses no coin, such as zero, prints as a count of the smallest coin, e.g.
        // 0P.
        if (sb.isEmpty()) sb.append(0).append(coins.smallest().symbol());
        return sb.toString();
    }

    /**
     * Grouped thousands with a single {@code p} suffix.
     */
    public static String total(long pennies) {
        return String.format(Locale.ROOT, "%,d p", pennies);
    }

    /**
     * Accepts bare pennies or coin counts with symbols such as {@code 5D 2G 7P}; symbols match
     * case-insensitively.
     */
    public static OptionalLong parse(String text, Denominations coins) {
        String s = text.trim();
        if (s.isEmpty()) return OptionalLong.empty();
        // An all-digit string is read as pennies; a value too large for a long falls into the
        // catch and yields empty.
        if (s.chars().allMatch(Character::isDigit)) {
            try {
                return OptionalLong.of(Long.parseLong(s));
            } catch (NumberFormatException e) {
                return OptionalLong.empty();
            }
        }
        var m = PART.matcher(s);
        long total = 0;
        int end = 0;
        try {
            while (m.find()) {
                // Only whitespace may separate pairs, so "5D x 2G" is rejected.
                if (!s.substring(end, m.start()).isBlank()) return OptionalLong.empty();
                end = m.end();
                long n = Long.parseLong(m.group(1));
                String sym = m.group(2);
                // If two coins share a symbol regardless of case, the more valuable one wins.
                var d = coins.ordered().stream()
                        .filter(c -> c.symbol().equalsIgnoreCase(sym))
                        .findFirst()
                        .orElse(null);
                if (d == null) return OptionalLong.empty();
                total = Math.addExact(total, Math.multiplyExact(n, d.value()));
            }
        } catch (ArithmeticException | NumberFormatException e) {
            return OptionalLong.empty();
        }
        // end == 0 means no pair matched, as in "abc"; leftover text after the last pair is also
        // rejected.
        if (!s.substring(end).isBlank() || end == 0) return OptionalLong.empty();
        return OptionalLong.of(total);
    }
}
