// Stand-in for Minecraft: net.minecraft.world.flag.FeatureFlagSet, with only what the mod calls.
package net.minecraft.world.flag;

/**
 * Unlike the game's, sets keep no universe, so any flags combine.
 */
public record FeatureFlagSet(long mask) {
    public static final FeatureFlagSet EMPTY = new FeatureFlagSet(0L);

    public static FeatureFlagSet of(FeatureFlag... flags) {
        long m = 0L;
        for (FeatureFlag f : flags) m |= f.mask();
        return new FeatureFlagSet(m);
    }

    public boolean contains(FeatureFlag flag) { return (mask & flag.mask()) != 0; }
    public boolean isSubsetOf(FeatureFlagSet other) { return (mask & ~other.mask) == 0; }
    public FeatureFlagSet join(FeatureFlagSet other) { return new FeatureFlagSet(mask | other.mask); }
}
