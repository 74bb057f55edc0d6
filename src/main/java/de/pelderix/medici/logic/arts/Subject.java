package de.pelderix.medici.logic.arts;

/**
 * Who the artwork shows.
 *
 * <ul>
 *   <li>{@link #SELF} - the patron
 *   <li>{@link #MATE} - a mate of the patron
 *   <li>{@link #TEAM} - several members, up to {@link #MAX_GROUP}
 * </ul>
 */
public enum Subject {
    /**
     * Several subjects in one piece need Kind.allowsGroup, which only PORTRAIT allows.
     */
    SELF, MATE, TEAM;

    /** Largest group in one artwork. */
    public static final int MAX_GROUP = 4;

}
