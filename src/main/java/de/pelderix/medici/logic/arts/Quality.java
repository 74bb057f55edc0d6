package de.pelderix.medici.logic.arts;

/** The quality of the art piece. */
public enum Quality {
    /**
     * SKETCH comes only from the SKETCH tier, MASTERWORK from a won roll, pity or MASTERPIECE.
     */
    SKETCH,
    FINE,
    MASTERWORK;

}
