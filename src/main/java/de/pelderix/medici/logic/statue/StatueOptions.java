package de.pelderix.medici.logic.statue;

/** What to build: state, pose, scale, palette size and seed, all pure data. */
public record StatueOptions(State state, Pose pose, int scale, int shadeCount, long seed) {

    public static final int MAX_SCALE = 3;

    public enum State {PRISTINE, RUINED}

    public enum Pose {STANDING, SKYWARD, SUMMONING}

    /**
     * The darkest shade index, shadeCount - 1, is never negative.
     */
    public StatueOptions {
        if (scale < 1 || scale > MAX_SCALE) throw new IllegalArgumentException("scale must be 1..3");
        if (shadeCount < 1) throw new IllegalArgumentException("shadeCount must be >= 1");
    }
}
