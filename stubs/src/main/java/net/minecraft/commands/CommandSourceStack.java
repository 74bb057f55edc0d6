// Stand-in for Minecraft: net.minecraft.commands.CommandSourceStack, with only what the mod calls.
package net.minecraft.commands;

public class CommandSourceStack {
}
