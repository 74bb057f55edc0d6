// Stand-in for Minecraft: net.minecraft.core.HolderLookup, with only what the mod calls.
package net.minecraft.core;

public class HolderLookup {
    public static class Provider {
    }
}
