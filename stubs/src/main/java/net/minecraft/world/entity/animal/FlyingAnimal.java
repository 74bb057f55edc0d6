// Stand-in for Minecraft: net.minecraft.world.entity.animal.FlyingAnimal, with only what the mod calls.
package net.minecraft.world.entity.animal;

public interface FlyingAnimal {
    boolean isFlying();
}
