package de.pelderix.medici.logic.arts;

import java.util.ArrayList;
import java.util.List;

/**
 * Read a commission before you order it.
 * <p>
 * Motif numbers are the chance that this motif is part of your offer when
 * you collect the offer, not the chance of picking it in the end.
 */
public record Odds(
        int masterworkPercent,
        boolean pityGuaranteed,
        List<MotifChance> motifs,
        List<String> chosen,
        List<String> chance,
        int sketches) {

    /** @param percent chance in 0..100 */
    public record MotifChance(String id, Rarity rarity, double percent) {}

    /**
     * Masterwork odds of the tier plus the ultramarine bonus, capped at 100.
     * The pity guarantee is not counted here.
     */
    public static int masterworkPercent(Commission c) {
        int p = c.tier().masterworkPercent();
        if (c.ultramarineCounts()) p += Tier.ULTRAMARINE_BONUS;
        return Math.min(100, p);
    }

    /**
     * After {@link Tier#PITY_EVERY} - 1 failed orders in a row the next one
     * is a masterwork. Only the GRAND tier carries a counter.
     *
     * @param pity failed orders already in the row
     */
    public static boolean pityGuaranteed(Tier tier, int pity) {
        // With PITY_EVERY 5, a streak of 4 guarantees the next GRAND order.
        return tier == Tier.GRAND && pity >= Tier.PITY_EVERY - 1;
    }

    /**
     * @param pity failed orders already in a row, see
     *             {@link #pityGuaranteed}
     */
    public static Odds of(Commission c, Catalogue cat, int pity) {
        boolean guaranteed = pityGuaranteed(c.tier(), pity);
        // SKETCH stays at 0 even with ultramarine. MASTERPIECE reaches 100 through its own tier
        // odds.
        int mw = c.tier() == Tier.SKETCH
                ? 0 // a sketch never rolls a masterwork
                : guaranteed ? 100
                : masterworkPercent(c);

        List<MotifChance> motifs = new ArrayList<>();
        // Three offered sketches for COMMISSION and GRAND, otherwise one.
        int n = c.tier().offersSketches() ? 3 : 1;
        if (!c.tier().choosesEverything() && !c.kind().motifKind().isEmpty()) {
            List<Catalogue.Motif> pool = cat.pool(c);
            int total = pool.stream().mapToInt(m -> m.rarity().weight()).sum();

            for (Catalogue.Motif m : pool) {
                // The zero check keeps an all-zero weight pool from dividing by zero.
                double single = total == 0 ? 0
                        : 100.0 * m.rarity().weight() / total;
                // Example with weights 3 and 1 and one draw: 75% and 25%. When the pool is no
                // bigger than n, every motif is offered.
                double offered = n == 1 ? single
                        : pool.size() <= n ? 100.0
                        : 100.0 * offeredChance(pool, m, n);
                motifs.add(new MotifChance(m.id(), m.rarity(), offered));
            }
        }

        List<String> chosen = new ArrayList<>(List.of("kind"));
        List<String> chance = new ArrayList<>();

        // Without a size choice, the size is only left to chance for kinds with variants, as in
        // Painter.chanceSize.
        if (c.tier().choosesSize()) chosen.add("size");
        else if (c.kind().variants()) chance.add("size");

        if (c.kind().hasSubject() && c.tier().choosesDetails()) chosen.add("subject");
        if (c.tier().choosesDetails() && !c.kind().motifKind().isEmpty()) chosen.add("theme");
        if (c.kind().hasFrame() && c.tier().choosesDetails()) chosen.add("frame_family");

        if (c.tier().choosesEverything()) {
            if(!c.kind().motifKind().isEmpty()) chosen.add("motif");
            if(c.kind().hasPose()) chosen.add("pose");
            if(c.kind().hasFrame()) chosen.add("frame");
            chosen.add("quality");
        } else {
            if(!c.kind().motifKind().isEmpty()) chance.add("motif");
            if(c.kind().hasPose()) chance.add("pose");
            if(c.kind().hasFrame()) chance.add("frame");
            // Sketch quality is fixed, so it is not listed as chance.
            if(c.tier() != Tier.SKETCH) chance.add("quality");
        }

        // MASTERPIECE yields one sketch, matching Painter.
        return new Odds(mw, guaranteed, List.copyOf(motifs), List.copyOf(chosen), List.copyOf(chance),
                c.tier().choosesEverything() ? 1 : n);
    }

    /**Exact probability that {@code target} lands in an offer of {@code n}
     * draws. Draws are weighted by rarity and without replacement.
     */
    static double offeredChance(List<Catalogue.Motif> pool, Catalogue.Motif target, int n) {
        int[] w = new int[pool.size()];
        int t = -1;

        for (int i = 0; i < w.length; i++) {
            w[i] = pool.get(i).rarity().weight();
            // Matching is by identity. A target not in the pool leaves t at -1, and the result is
            // 0.
            if (pool.get(i) == target) t = i;
        }

        return 1 - notPicked(w, t, n, new boolean[w.length]);
    }

    /**
     * The chance that {@code n} weighted draws without replacement from the
     * unused entries never hit {@code t}.
     */
    private static double notPicked(int[] w, int t, int n, boolean[] used) {
        if (n == 0) return 1;

        int total = 0;

        for (int i = 0; i < w.length; i++) {
            if (!used[i]) total += w[i];
        }

        // Once no weight is left, the remaining draws cannot hit t.
        if (total == 0) return 1;

        double p = 0;

        // Walks every ordered run of n distinct draws, about size^n calls.
        for (int i = 0; i < w.length; i++) {
            if (used[i] || i == t) continue;

            // The flag is set and then restored, so one array serves every branch.
            used[i] = true;
            p += (double) w[i] / total * notPicked(w, t, n - 1, used);
            used[i] = false;
        }

        return p;
    }
}
