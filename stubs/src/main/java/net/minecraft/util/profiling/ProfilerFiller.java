// Stand-in for Minecraft: net.minecraft.util.profiling.ProfilerFiller, with only what the mod calls.
package net.minecraft.util.profiling;

public class ProfilerFiller {
}
