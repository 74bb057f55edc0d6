// Stand-in for Minecraft: net.minecraft.ChatFormatting, with only what the mod calls.
package net.minecraft;

public class ChatFormatting {
}
