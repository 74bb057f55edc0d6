// Stand-in for Minecraft: net.minecraft.commands.arguments.EntityArgument, with only what the mod calls.
package net.minecraft.commands.arguments;

public class EntityArgument {
}
