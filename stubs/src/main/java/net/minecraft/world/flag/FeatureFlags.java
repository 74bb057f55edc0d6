// Stand-in for Minecraft: net.minecraft.world.flag.FeatureFlags, with only what the mod calls.
package net.minecraft.world.flag;

public class FeatureFlags {
}
