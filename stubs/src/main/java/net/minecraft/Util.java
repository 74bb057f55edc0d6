// Stand-in for Minecraft: net.minecraft.Util, with only what the mod calls.
package net.minecraft;

public class Util {
}
