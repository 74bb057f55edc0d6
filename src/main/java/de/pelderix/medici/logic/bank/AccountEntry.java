package de.pelderix.medici.logic.bank;

/**
 * One line of the statement.  {@code delta} is signed from the holder's point
 * of view: +120 = money in, -40 = money out.  {@code kind} is the machine tag,
 * {@code counterparty} a display name, {@code memo} free text.
 */
public record AccountEntry(long time, long delta, String kind,
                           String counterparty, String memo) {}
