// Stand-in for Minecraft: net.minecraft.world.SimpleMenuProvider, with only what the mod calls.
package net.minecraft.world;

public class SimpleMenuProvider {
}
