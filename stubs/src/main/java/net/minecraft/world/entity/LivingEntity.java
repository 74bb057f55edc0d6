// Stand-in for Minecraft: net.minecraft.world.entity.LivingEntity, with only what the mod calls.
package net.minecraft.world.entity;

public class LivingEntity {
}
