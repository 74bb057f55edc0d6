package de.pelderix.medici.logic.post;

import java.util.List;
import java.util.Locale;

/** The rules of pigeon post: how long a flight takes, what happens on arrival, and dovecote names. */
public final class PigeonPost {
    private PigeonPost() {}

    /** Blocks a pigeon covers per tick on a leg. */
    static final double BLOCKS_PER_TICK = 0.7;
    static final int MAX_NAME = 64;
    static final String DEFAULT_NAME = "Dovecote";

    /** OUT flies from the home dovecote to the destination, HOME flies back. Saved by name. */
    public enum Leg { OUT, HOME }

    public enum Arrival { DELIVER, TURN_BACK, ROOST, LAND_HOMELESS }

    /** Travel ticks of one leg over the given block offset, at least one. */
    public static int flightTicks(int dx, int dy, int dz) {
        double d = Math.sqrt((double) dx * dx + (double) dy * dy + (double) dz * dz);
        return Math.max(1, (int) Math.ceil(d / BLOCKS_PER_TICK));
    }

    /**
     * What a flight does at the end of its leg. Out: deliver into a dovecote with room, else turn
     * back. Home: roost in the home dovecote, or land without one.
     */
    public static Arrival arrive(Leg leg, boolean dovecoteFound, boolean room) {
        if (leg == Leg.OUT) return dovecoteFound && room ? Arrival.DELIVER : Arrival.TURN_BACK;
        return dovecoteFound ? Arrival.ROOST : Arrival.LAND_HOMELESS;
    }

    /**
     * The wanted name, trimmed and cut to 64 characters, or a default when blank; when another
     * dovecote has it already (case-insensitively), a number is added: "Rialto 2", "Rialto 3".
     */
    public static String uniqueName(String wanted, List<String> taken) {
        String base = wanted == null ? "" : wanted.strip();
        if (base.isEmpty()) base = DEFAULT_NAME;
        if (base.length() > MAX_NAME) base = base.substring(0, MAX_NAME);
        String name = base;
        for (int n = 2; isTaken(name, taken); n++) {
            String suffix = " " + n;
            name = base.substring(0, Math.min(base.length(), MAX_NAME - suffix.length())) + suffix;
        }
        return name;
    }

    static boolean isTaken(String name, List<String> taken) {
        String k = name.toLowerCase(Locale.ROOT);
        for (String t : taken) if (t.toLowerCase(Locale.ROOT).equals(k)) return true;
        return false;
    }
}
