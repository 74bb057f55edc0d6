// Stand-in for Minecraft: net.minecraft.world.entity.EntityDimensions, with only what the mod calls.
package net.minecraft.world.entity;

public class EntityDimensions {
}
