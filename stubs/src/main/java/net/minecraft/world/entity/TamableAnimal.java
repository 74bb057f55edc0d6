// Stand-in for Minecraft: net.minecraft.world.entity.TamableAnimal, with only what the mod calls.
package net.minecraft.world.entity;

public class TamableAnimal {
}
