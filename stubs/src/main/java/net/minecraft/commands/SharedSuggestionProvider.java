// Stand-in for Minecraft: net.minecraft.commands.SharedSuggestionProvider, with only what the mod calls.
package net.minecraft.commands;

public class SharedSuggestionProvider {
}
