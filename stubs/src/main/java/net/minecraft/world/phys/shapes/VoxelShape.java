// Stand-in for Minecraft: net.minecraft.world.phys.shapes.VoxelShape, with only what the mod calls.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
