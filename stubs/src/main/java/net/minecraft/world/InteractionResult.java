// Stand-in for Minecraft: net.minecraft.world.InteractionResult, with only what the mod calls.
package net.minecraft.world;

public class InteractionResult {
}
