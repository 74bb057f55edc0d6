// Stand-in for Minecraft: net.minecraft.core.Holder, with only what the mod calls.
package net.minecraft.core;

public class Holder<T0> {
}
