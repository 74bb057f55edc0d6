// Stand-in for Minecraft: net.minecraft.util.ExtraCodecs, with only what the mod calls.
package net.minecraft.util;

public class ExtraCodecs {
}
