// Stand-in for Minecraft: net.minecraft.util.RandomSource, with only what the mod calls.
package net.minecraft.util;

import java.util.Random;

/**
 * nextInt(min, max) returns min when min >= max, where Minecraft's RandomSource throws
 * IllegalArgumentException; create() seeds from a new java.util.Random.
 */
public interface RandomSource {
    static RandomSource create() { return create(new Random().nextLong()); }
    static RandomSource create(long seed) { return new Simple(seed); }

    RandomSource fork();
    void setSeed(long seed);
    int nextInt();
    int nextInt(int bound);
    long nextLong();
    boolean nextBoolean();
    float nextFloat();
    double nextDouble();
    double nextGaussian();
    /** A number in [min, max). */
    default int nextInt(int min, int max) { return min >= max ? min : min + nextInt(max - min); }
    /** A number in [min, max], both included. */
    default int nextIntBetweenInclusive(int min, int max) { return nextInt(min, max + 1); }
    default double triangle(double mid, double spread) { return mid + spread * (nextDouble() - nextDouble()); }
    default void consumeCount(int n) { for (int i = 0; i < n; i++) nextInt(); }

    /** java.util.Random under the interface. */
    final class Simple implements RandomSource {
        private final Random random;
        Simple(long seed) { random = new Random(seed); }
        @Override public RandomSource fork() { return new Simple(random.nextLong()); }
        @Override public void setSeed(long seed) { random.setSeed(seed); }
        @Override public int nextInt() { return random.nextInt(); }
        @Override public int nextInt(int bound) { return random.nextInt(bound); }
        @Override public long nextLong() { return random.nextLong(); }
        @Override public boolean nextBoolean() { return random.nextBoolean(); }
        @Override public float nextFloat() { return random.nextFloat(); }
        @Override public double nextDouble() { return random.nextDouble(); }
        @Override public double nextGaussian() { return random.nextGaussian(); }
    }
}
