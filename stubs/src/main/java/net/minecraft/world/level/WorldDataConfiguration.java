// Stand-in for Minecraft: net.minecraft.world.level.WorldDataConfiguration, with only what the mod calls.
package net.minecraft.world.level;

import java.util.List;

/** The data packs and feature flags a new world starts with; here only the enabled pack ids. */
public record WorldDataConfiguration(List<String> enabledPacks) {
    public static final WorldDataConfiguration DEFAULT = new WorldDataConfiguration(List.of("vanilla"));
}
