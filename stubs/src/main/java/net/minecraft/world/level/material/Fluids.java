// Stand-in for Minecraft: net.minecraft.world.level.material.Fluids, with only what the mod calls.
package net.minecraft.world.level.material;

public class Fluids {
}
