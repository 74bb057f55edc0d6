// Stand-in for Minecraft: net.minecraft.world.entity.Entity, with only what the mod calls.
package net.minecraft.world.entity;

public class Entity {
}
