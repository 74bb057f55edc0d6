// Stand-in for Minecraft: net.minecraft.commands.Commands, with only what the mod calls.
package net.minecraft.commands;

public class Commands {
}
