// Stand-in for Minecraft: net.minecraft.world.item.context.BlockPlaceContext, with only what the mod calls.
package net.minecraft.world.item.context;

public class BlockPlaceContext {
}
