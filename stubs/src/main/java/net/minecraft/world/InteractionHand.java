// Stand-in for Minecraft: net.minecraft.world.InteractionHand, with only what the mod calls.
package net.minecraft.world;

public class InteractionHand {
}
