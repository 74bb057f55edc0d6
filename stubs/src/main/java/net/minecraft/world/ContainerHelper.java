// Stand-in for Minecraft: net.minecraft.world.ContainerHelper, with only what the mod calls.
package net.minecraft.world;

public class ContainerHelper {
}
