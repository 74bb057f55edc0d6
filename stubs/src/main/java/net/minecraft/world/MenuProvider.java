// Stand-in for Minecraft: net.minecraft.world.MenuProvider, with only what the mod calls.
package net.minecraft.world;

public interface MenuProvider {
}
