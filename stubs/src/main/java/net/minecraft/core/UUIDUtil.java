// Stand-in for Minecraft: net.minecraft.core.UUIDUtil, with only what the mod calls.
package net.minecraft.core;

public class UUIDUtil {
}
