// Stand-in for Minecraft: net.minecraft.world.Container, with only what the mod calls.
package net.minecraft.world;

public interface Container {
}
