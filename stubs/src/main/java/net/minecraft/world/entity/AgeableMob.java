// Stand-in for Minecraft: net.minecraft.world.entity.AgeableMob, with only what the mod calls.
package net.minecraft.world.entity;

public class AgeableMob {
}
