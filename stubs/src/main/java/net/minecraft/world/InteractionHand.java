// Stand-in for Minecraft: net.minecraft.world.InteractionHand, with only what the mod calls.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
