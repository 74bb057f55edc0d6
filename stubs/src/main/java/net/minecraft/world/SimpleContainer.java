// Stand-in for Minecraft: net.minecraft.world.SimpleContainer, with only what the mod calls.
package net.minecraft.world;

public class SimpleContainer {
}
