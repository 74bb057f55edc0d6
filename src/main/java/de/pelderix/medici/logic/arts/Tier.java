package de.pelderix.medici.logic.arts;

/**
 * The tiers of a commission, from cheapest to most expensive. Each sets the
 * price, the masterwork odds, the paint time, the choices the patron makes and
 * the motif rarities allowed.
 */
public enum Tier {
    /** Always a sketch, common motifs only. */
    SKETCH(5, 0, 2_000),
    /** The size is chosen; no rare motifs.
     */
    STUDY(20, 2, 6_000),
    /** Also chooses the details and offers sketches to choose from.
     */
    COMMISSION(100, 8, 24_000),
    /** Like commission, and keeps a pity counter.
     */
    GRAND(500, 15, 48_000),
    /**
     * Motif, pose, frame, quality: all yours to pick. Always a masterwork.
     */
    MASTERPIECE(2000, 100, 72_000);

    /**
     * Masterwork percent added when ultramarine counts, capped at 100.
     */
    public static final int ULTRAMARINE_BONUS = 5;

    /**
     * Grand orders keep their own streak. The order after
     * {@code PITY_EVERY - 1} failures in a row is a masterwork.
     */
    public static final int PITY_EVERY = 5;
    private final long price;
    private final int masterworkPercent;
    private final int paintTicks;

    /**
     * Arguments in order: price, masterwork percent, paint ticks.
     */
    Tier(long price, int masterworkPercent,
			int paintTicks) {
    	this.price = price;
    	this.masterworkPercent = masterworkPercent;
    	this.paintTicks = paintTicks;
    }

    public long price() {
    	return price;
    }
    /** Masterwork odds without ultramarine. 100 is a guarantee, not a chance. */
    public int masterworkPercent() {
    	return masterworkPercent;
    }

    /** Ticks one artwork takes to paint. */
    public int paintTicks() {
    	return paintTicks;
    }
    /**
     * These thresholds rely on declaration order. Reordering the constants shifts every choice and
     * every Kind.takes range.
     */
    public boolean choosesSize() { return compareTo(STUDY) >= 0;}
    public boolean choosesDetails() { return compareTo(COMMISSION) >= 0; }

    /**
     * True for GRAND and MASTERPIECE.
     */
    public boolean allowsGrand() { return compareTo(GRAND) >= 0;}

    /**
     * MASTERPIECE offers no sketches, because the patron picks everything instead.
     */
    public boolean offersSketches(){ return this == COMMISSION || this == GRAND; }

    /** If the patron picks every single step themselves. */
    public boolean choosesEverything() { return this == MASTERPIECE; }

    /** Whether motifs of that rarity can appear at this tier.
     */
    public boolean allows(Rarity r) {
    	// SKETCH allows common motifs only, STUDY everything but rare, and higher tiers every
    	// rarity.
    	return switch (this) {
			case SKETCH->r == Rarity.COMMON;
			case STUDY -> r != Rarity.RARE;
			default->true;
		};
    }


}
