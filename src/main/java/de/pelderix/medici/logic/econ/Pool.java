package de.pelderix.medici.logic.econ;

/** The pools a daily refill is split into and grants draw from. */
public enum Pool { HOUSES, MERCHANT, FORTUNE, STREET }
