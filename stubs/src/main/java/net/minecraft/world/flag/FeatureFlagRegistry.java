// Stand-in for Minecraft: net.minecraft.world.flag.FeatureFlagRegistry, with only what the mod calls.
package net.minecraft.world.flag;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class FeatureFlagRegistry {
    /**
     * Keyed by bare name, unlike the game's resource-location keys.
     */
    private final Map<String, FeatureFlag> flags = new LinkedHashMap<>();

    FeatureFlag create(String name) {
        return flags.computeIfAbsent(name, n -> new FeatureFlag(n, 1 << flags.size()));
    }

    public Optional<FeatureFlag> get(String name) { return Optional.ofNullable(flags.get(name)); }
    public FeatureFlagSet allFlags() { return FeatureFlagSet.of(flags.values().toArray(FeatureFlag[]::new)); }
}
