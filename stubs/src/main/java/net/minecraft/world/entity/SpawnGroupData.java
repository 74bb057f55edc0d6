// Stand-in for Minecraft: net.minecraft.world.entity.SpawnGroupData, with only what the mod calls.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
