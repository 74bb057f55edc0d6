// Stand-in for Minecraft: net.minecraft.world.InteractionResultHolder, with only what the mod calls.
package net.minecraft.world;

public class InteractionResultHolder<T0> {
}
