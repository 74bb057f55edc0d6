// Stand-in for Minecraft: net.minecraft.world.entity.animal.Animal, with only what the mod calls.
package net.minecraft.world.entity.animal;

public class Animal {
}
