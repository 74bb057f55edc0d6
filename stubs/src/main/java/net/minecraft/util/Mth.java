// Stand-in for Minecraft: net.minecraft.util.Mth, with only what the mod calls.
package net.minecraft.util;

public class Mth {
}
