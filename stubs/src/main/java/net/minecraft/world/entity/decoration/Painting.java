// Stand-in for Minecraft: net.minecraft.world.entity.decoration.Painting, with only what the mod calls.
package net.minecraft.world.entity.decoration;

public class Painting {
}
