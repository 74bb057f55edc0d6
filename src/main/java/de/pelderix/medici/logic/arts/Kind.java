package de.pelderix.medici.logic.arts;

import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

/**
 * What a commission produces and which choices its tier offers.
 *
 * <ul>
 *   <li>{@code PORTRAIT} is the only kind that allows a group of subjects.
 *   <li>{@code STATUE} starts at the commission tier.
 *   <li>{@code MEDAL}, {@code MAP}, {@code DECOR} and {@code SIGN} take no
 *       motif of their own.
 * </ul>
 */
public enum Kind {
    /**
     * Arguments in order: id, lowest tier, highest tier, sizes, large sizes, subject, pose, frame,
     * size variants, fixed price. A price of 0 defers to the tier.
     */
    PORTRAIT("portrait", Tier.SKETCH,Tier.MASTERPIECE, List.of("1x1", "1x2", "2x2", "3x2"),
            Set.of("3x2"), true,true, true, false, 0),
    CITY_VIEW("city_view",Tier.STUDY,Tier.MASTERPIECE,
            List.of("1x1", "1x2", "2x1", "2x2", "3x2", "4x2","4x3"),
            Set.of("4x2","4x3"), false,false, false, false, 0),
    STATUE("statue", Tier.COMMISSION,Tier.MASTERPIECE,List.of("bust", "life_size"),
            Set.of("life_size"), true,true, false, false, 0),
    FRESCO("fresco", Tier.COMMISSION, Tier.MASTERPIECE,List.of("2x2", "3x3", "4x3", "6x4"),
            Set.of("6x4"), false,false, false, false, 0),
    MASK("mask", Tier.SKETCH, Tier.MASTERPIECE,List.of("full_face", "half", "physician", "jester", "cat", "lace"),
            Set.of(), false,false, false, true, 0),
    CREST("crest", Tier.STUDY, Tier.MASTERPIECE,List.of("banner"),
            Set.of(), false,false, false, false, 0),
    MEDAL("medal", Tier.COMMISSION,Tier.MASTERPIECE,List.of("medal"),
            Set.of(), true,false, false, false, 0),
    MAP("map", Tier.STUDY, Tier.MASTERPIECE,List.of("1x1", "2x2", "3x3"),
            Set.of("3x3"), false,false, false, false, 0),
    DECOR("decor", Tier.SKETCH, Tier.STUDY,
              List.of("chandelier", "mirror", "flower_vase", "lace_curtain", "table_runner"),
              Set.of(), false,false, false, true, 0),
    SIGN("sign",Tier.SKETCH, Tier.STUDY,List.of("bread", "fish", "gear", "potion", "gem", "coin", "ticket", "meat", "sword", "pickaxe", "book", "flower", "wine", "cloth", "lantern", "ship"),
            Set.of(), false, false, false, true, 0),
    /**
     * Masterpiece tier only, and its fixed 5000 replaces the tier price.
     */
    COLOSSUS("colossus",Tier.MASTERPIECE, Tier.MASTERPIECE,List.of("colossus"),
            Set.of(), true, false, false, false, 5000);
    private final String id;
    private final Tier min;
    private final Tier max;
    private final List<String> sizes;
    private final Set<String> large;
    private final boolean subject;
    private final boolean pose;
    private final boolean frame;
    private final boolean variants;
    private final long price;

    Kind(String id, Tier min,
         Tier max, List<String> sizes, Set<String> large, boolean subject, boolean pose,
         boolean frame, boolean variants, long price) {
    	this.id = id;
    	this.min = min;
    	this.max = max;
    	this.sizes = sizes;
    	this.large = large;
    	this.subject = subject;
    	this.pose = pose;
    	this.frame = frame;
    	this.variants = variants;
    	this.price = price;
    }
    public String id() {
    	return id;
    }
    public Tier minTier() {
    	return min;
    }
    public Tier maxTier() {
    	return max;
    }

    public boolean takes(Tier t) {
    	// Both bounds are inclusive by declaration order, so DECOR takes SKETCH and STUDY only.
    	return t.compareTo(min) >= 0 && t.compareTo(max) <= 0;
    }

    public List<String> sizes() {return sizes;}
    public boolean isLarge(String size) {
    	// Any size not in the large set is not large, unknown strings included.
    	return large.contains(size);
    }
    public boolean hasSubject() {
    	return subject;
    }
    public boolean hasPose() {
    	return pose;
    }
    public boolean hasFrame() {
    	return frame;
    }
    public boolean variants() {
    	return variants;
    }

    /** Only portraits take more than one subject in one piece of art. */
    public boolean allowsGroup() {
    	return this == PORTRAIT;
    }

    /**Fixed price, or {@code 0} = follow the {@link Tier}. */
    public long price(Tier t) {
    	// Example: PORTRAIT at GRAND costs the tier's 500, while COLOSSUS always costs 5000.
    	return price > 0 ? price : t.price();
    }
    /**
     * Which class of motifs fits this kind. {@code ""} for kinds without
     * a motif of their own.
     */
    public String motifKind() {
        return switch (this) {
			// Odds and Painter read an empty string as no motif pool for this kind.
			case MEDAL, MAP, DECOR, SIGN->"";
			default->id;
		};
    }


    public static Optional<Kind> byId(String id) {
        for (Kind k : values()) {
        	// Matching ignores case, so "PORTRAIT" finds PORTRAIT. A null id throws
        	// NullPointerException.
        	if (k.id.equals(id.toLowerCase(Locale.ROOT))){
        		return Optional.of(k);
        	}
        }

        return Optional.empty();
    }

    /**
     * Width and height of a size like {@code "3x2"}.
     *
     * @return {width, height}, or {@code {1,1}} for any size that is not "NxM"
     */
    public static int[] dims(String size) {
        // A result of -1 (no 'x') or 0 (leading 'x') falls back to {1,1}. Example: "3x2" gives
        // {3,2}, "bust" gives {1,1}.
        int x = size.indexOf('x');
        if (x<= 0) return new int[] { 1, 1 };
        try {
            return new int[]{
                    Integer.parseInt(size.substring(0, x)),
                    Integer.parseInt(size.substring(x + 1))
            };
        } catch (NumberFormatException e) {
            // Inputs like "4x" or "3x2x1" fail to parse and also give {1,1}.
            return new int[] { 1, 1 };
        }
    }
}
