// Stand-in for Minecraft: net.minecraft.commands.arguments.coordinates.BlockPosArgument, with only what the mod calls.
package net.minecraft.commands.arguments.coordinates;

public class BlockPosArgument {
}
