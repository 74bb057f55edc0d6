// Stand-in for Minecraft: net.minecraft.world.entity.SpawnPlacementTypes, with only what the mod calls.
package net.minecraft.world.entity;

public class SpawnPlacementTypes {
}
