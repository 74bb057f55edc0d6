// Stand-in for Minecraft: net.minecraft.world.entity.MobSpawnType, with only what the mod calls.
package net.minecraft.world.entity;

public class MobSpawnType {
}
