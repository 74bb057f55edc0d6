package de.pelderix.medici.arts;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * What one player has commissioned and collected so far.
 */
public record PatronData(int commissions, int pity, List<String> owned, List<String> masterworks) {

    public static final PatronData EMPTY = new PatronData(0, 0, List.of(), List.of());

    /**
     * Every field has a default, so stored data lacking any field still decodes.
     */
    public static final Codec<PatronData> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.optionalFieldOf("commissions", 0).forGetter(PatronData::commissions),
            Codec.INT.optionalFieldOf("pity", 0).forGetter(PatronData::pity),
            Codec.STRING.listOf().optionalFieldOf("owned", List.of()).forGetter(PatronData::owned),
            Codec.STRING.listOf().optionalFieldOf("masterworks", List.of()).forGetter(PatronData::masterworks)
    ).apply(i, PatronData::new));

    /**
     * Counts one more commission and replaces pity. Owned entries and masterworks carry over.
     */
    public PatronData paid(int newPity) {
        return new PatronData(commissions + 1, newPity, owned, masterworks);
    }

    public boolean owns(String entry) { return owned.contains(entry); }

    /**
     * Fold a sweep of a player's possessions into what they own. Returns the
     * receiver unchanged when nothing new came to light, so the caller can tell
     * "nothing happened" by identity.
     */
    public PatronData collect(List<String> entries, List<String> masterworkKinds) {
        // LinkedHashSet drops duplicates and keeps first-seen order, so a changed result holds no
        // duplicates.
        Set<String> o = new java.util.LinkedHashSet<>(owned);
        Set<String> m = new java.util.LinkedHashSet<>(masterworks);
        // The non-short-circuit | makes both addAll calls run, even when the first already reports
        // a change.
        boolean changed = o.addAll(entries) | m.addAll(masterworkKinds);
        return changed ? new PatronData(commissions, pity, new ArrayList<>(o), new ArrayList<>(m)) : this;
    }

    /**
     * An entry of {@link #owned}: the kind and the motif joined with '|'.
     */
    public static String entry(String kind, String motif) { return kind + "|" + motif; }
}
