// Stand-in for Minecraft: net.minecraft.world.ItemInteractionResult, with only what the mod calls.
package net.minecraft.world;

public class ItemInteractionResult {
}
